/*
 * Robolectric tests of the widget library's views, each placed in one FragmentActivity as its
 * content view. attrs() builds an AttributeSet as layout inflation would, shown() attaches a view,
 * and child() finds a sub-view by its id name. settle() runs 500 ms of main-looper time so that
 * delayed updates, such as the clear button appearing, take place. The tests cover input filtering
 * and length limits, clear and history buttons, defaults when a view is built in code,
 * reattaching, the countdown, spans in the policy and price texts, hiding the keyboard on touch,
 * and the toolbar, web view and keyboard binding.
 */
package com.taltanix.widget

import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.taltanix.widget.databinding.LayoutKeyboardviewBinding
import com.taltanix.widget.span.CustomTypefaceSpan
import com.taltanix.widget.view.ChangePasswordLayout
import com.taltanix.widget.view.CountDownTextView
import com.taltanix.widget.view.ExpandLayout
import com.taltanix.widget.view.IdCardLayout
import com.taltanix.widget.view.LTextView
import com.taltanix.widget.view.MenuItemLayout
import com.taltanix.widget.view.PasswordLayout
import com.taltanix.widget.view.PhoneLayout
import com.taltanix.widget.view.PolicyLayout
import com.taltanix.widget.view.PriceLayout
import com.taltanix.widget.view.ProductPriceLayout
import com.taltanix.widget.view.RealAuthLayout
import com.taltanix.widget.view.TaltanixToolbarLayout
import com.taltanix.widget.view.VerifyCodeLayout
import com.taltanix.widget.webview.JddWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInputMethodManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh activity and no
     * views carry over.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Each pair is an attribute resource id and its string value, as it would be written in a
     * layout file.
     */
    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /** Shows [view] in the activity, as a layout holding it would. */
    private fun <V : View> shown(view: V): V = view.also { activity.setContentView(it) }

    /**
     * The !! throws when the view has no child with that id name, so the test fails at the lookup
     * itself.
     */
    private fun child(view: View, name: String): View =
        view.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!

    /**
     * Tests call this after focus or text changes, so the clear button has its final state before
     * it is checked.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun passwordsTakeLettersAndDigitsUpToMaxWithClearAndToggle() {
        // maxLength and hint come only from attributes here; the hint must end up on the inner
        // EditText.
        val password = shown(PasswordLayout(activity, attrs(R.attr.maxLength to "6", R.attr.hint to "pwd")))
        val edit = password.getEditText()
        assertEquals("pwd", edit.hint)
        edit.requestFocus()
        // "ab!c" has a character that is neither a letter nor a digit, and the whole text is
        // refused rather than filtered down to "abc".
        password.setText("ab!c")
        assertEquals("", password.text)
        settle()
        // Nine valid characters with maxLength 6 keep only the first six, "abc123".
        password.setText("abc123xyz")
        assertEquals("abc123", password.text)
        settle()
        assertEquals(View.VISIBLE, child(password, "iv_clear").visibility)
        // The eye button must switch the field to plain text, and showOrHidePassword(false) masks
        // it again.
        child(password, "iv_pwd_eye").performClick()
        assertFalse(edit.transformationMethod is PasswordTransformationMethod)
        password.showOrHidePassword(false)
        assertTrue(edit.transformationMethod is PasswordTransformationMethod)
        child(password, "iv_clear").performClick()
        assertEquals("", password.text)

        val change = shown(ChangePasswordLayout(activity, attrs(R.attr.title to "Old", R.attr.maxLength to "4")))
        // The dash refuses the whole input, as "!" did above, while maxLength 4 cuts "abcdef" to
        // "abcd".
        change.setText("a-b")
        assertEquals("", change.toText())
        change.setText("abcdef")
        assertEquals("abcd", change.toText())
        assertEquals("Old", (child(change, "tv_title") as TextView).text.toString())
    }

    @Test
    fun inputLayoutsApplyAttributesClearAndCallTheHistoryListener() {
        val hint = "hint"
        // A lambda, so each layout gets its own AttributeSet; the digits attribute limits input to
        // 0 to 9.
        val set = { attrs(R.attr.hint to hint, R.attr.drawableEndVisible to "true", R.attr.digits to "0123456789") }
        val layouts = listOf(PhoneLayout(activity, set()), IdCardLayout(activity, set()), ExpandLayout(activity, set()), VerifyCodeLayout(activity, set()))
        for (layout in layouts) {
            shown(layout)
            // The field's id differs between layouts, so the first of the three names that exists
            // in this layout is used.
            val edit = layout.findViewById<EditText>(
                listOf("et_phone", "et_id_card", "edittext").map { activity.resources.getIdentifier(it, "id", activity.packageName) }
                    .first { layout.findViewById<View>(it) != null })!!
            assertEquals(layout.javaClass.simpleName, hint, edit.hint)
            edit.requestFocus()
            settle()
            // Unlike the password layouts, the digits filter drops single characters, so "a1b2"
            // becomes "12".
            edit.setText("a1b2")
            assertEquals(layout.javaClass.simpleName, "12", edit.text.toString())
            edit.setText("1234")
            settle()
            // The class name is passed as the assertion message so a failure names the layout.
            assertEquals(layout.javaClass.simpleName, View.VISIBLE, child(layout, "iv_clear").visibility)
            child(layout, "iv_clear").performClick()
            assertEquals("", edit.text.toString())
        }
        // Each expand click on the phone and expand layouts must call its history listener once,
        // so the count reaches 2; the phone layout's expand button also stays selected.
        var shown = 0
        (layouts[0] as PhoneLayout).onHistoryListener = object : PhoneLayout.OnHistoryListener {
            override fun showHistoryList() { shown++ }
        }
        (layouts[2] as ExpandLayout).onHistoryListener = object : ExpandLayout.OnHistoryListener {
            override fun showHistoryList() { shown++ }
        }
        child(layouts[0], "iv_expand").performClick()
        child(layouts[2], "iv_expand").performClick()
        assertEquals(2, shown)
        assertTrue(child(layouts[0], "iv_expand").isSelected)
        // maxLength 6 cuts "12345678" to "123456" in IdCardLayout as well.
        assertEquals("123456", IdCardLayout(activity, attrs(R.attr.maxLength to "6")).apply { setText("12345678") }.getText())
    }

    /** The input layouts as code builds them, with only a context, each with its text field. */
    private fun inputsBuiltInCode(): List<Pair<View, EditText>> = listOf(
        PhoneLayout(activity).let { it to it.getEditText() }, IdCardLayout(activity).let { it to it.editText },
        ExpandLayout(activity).let { it to it.editText }, VerifyCodeLayout(activity).let { it to it.getEditText() },
        PasswordLayout(activity).let { it to it.getEditText() }, ChangePasswordLayout(activity).let { it to it.getEditText() })

    @Test
    fun layoutsBuiltInCodeTakeTheirDefaults() {
        for ((layout, edit) in inputsBuiltInCode()) {
            shown(layout)
            // Without attributes there is no digits filter, so letters stay. A positive text size
            // and a fully opaque text color show that defaults were applied.
            edit.setText("ab12")
            assertEquals(layout.javaClass.simpleName, "ab12", edit.text.toString())
            assertTrue(layout.javaClass.simpleName, edit.textSize > 0 && Color.alpha(edit.currentTextColor) == 255)
        }
        // A phone layout built in code keeps 11 characters, so "123456789012" loses its last
        // digit.
        assertEquals("12345678901", PhoneLayout(activity).apply { text = "123456789012" }.text)
        val menu = shown(MenuItemLayout(activity))
        menu.setSubText("u1")
        assertEquals("u1", menu.getText())
        assertTrue((child(menu, "tv_title") as TextView).textSize > 0)
        assertTrue(PriceLayout(activity).textSize > 0)
        // The first color span in the policy message must be opaque too, showing that a default
        // policy color was applied.
        val message = child(shown(PolicyLayout(activity)), "tv_po_msg") as TextView
        val span = (message.text as Spanned).let { it.getSpans(0, it.length, ForegroundColorSpan::class.java)[0] }
        assertTrue(message.textSize > 0 && Color.alpha(span.foregroundColor) == 255)
    }

    @Test
    fun inputLayoutsShowTheirClearButtonAgainAfterReattach() {
        for ((layout, edit) in inputsBuiltInCode()) {
            shown(layout)
            // Replacing the content detaches the layout, and showing it again reattaches it. After
            // text is typed, the clear button must be back at full scale, enabled and visible.
            activity.setContentView(View(activity))
            shown(layout)
            edit.requestFocus()
            edit.setText("ab12")
            settle()
            val clear = child(layout, "iv_clear")
            assertTrue(layout.javaClass.simpleName, clear.scaleX == 1f && clear.isEnabled && clear.visibility == View.VISIBLE)
        }
    }

    @Test
    fun countDownSendsCountsAndOffersResend() {
        val view = shown(CountDownTextView(activity))
        assertEquals(activity.getString(R.string.send_sms), view.text.toString())
        // With a total of 3000 ms, after 1.1 s the text reads "1S" or "2S" and the view is
        // disabled. Three seconds later it shows the resend string and is enabled again.
        view.setAllTime(3000)
        view.startDownTime()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(view.text.toString().matches(Regex("[12]S")))
        assertFalse(view.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(activity.getString(R.string.resend_sms), view.text.toString())
        assertTrue(view.isEnabled)
    }

    @Test
    fun menuPolicyAndRealAuth() {
        // The title and subTitle attributes fill tv_title and the subtext, and setSubText replaces
        // the subtext, which getText returns.
        val menu = shown(MenuItemLayout(activity, attrs(R.attr.title to "Account", R.attr.subTitle to "u1")))
        assertEquals("Account", (child(menu, "tv_title") as TextView).text.toString())
        menu.setSubText("u2")
        assertEquals("u2", menu.getText())

        val policy = shown(PolicyLayout(activity, attrs(R.attr.policyColor to "#ff0000", R.attr.textColor to "#00ff00")))
        val clicked = mutableListOf<String>()
        policy.onPolicyListener = object : PolicyLayout.OnPolicyListener {
            override fun userPolicyClicked() { clicked.add("user") }
            override fun privacyPolicyClicked() { clicked.add("privacy") }
        }
        val message = child(policy, "tv_po_msg") as TextView
        // textColor "#00ff00" colors the whole message as opaque 0xff00ff00, while policyColor
        // "#ff0000" goes to the first color span.
        assertEquals(0xff00ff00.toInt(), message.currentTextColor)
        val text = message.text as Spanned
        // Clicking every clickable span in text order must report user and then privacy.
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(message) }
        assertEquals(listOf("user", "privacy"), clicked)
        assertEquals(0xffff0000.toInt(), text.getSpans(0, text.length, ForegroundColorSpan::class.java)[0].foregroundColor)
        policy.setChecked(true)
        assertTrue(policy.isChecked)

        val auth = shown(RealAuthLayout(activity))
        var authClicks = 0
        auth.onRealAuthListener = object : RealAuthLayout.OnRealAuthListener {
            override fun realAuthClicked() { authClicks++ }
        }
        // The first child holds the text, which must contain a single clickable span.
        val authText = auth.getChildAt(0) as TextView
        (authText.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).single().onClick(authText) }
        assertEquals(1, authClicks)
    }

    @Test
    fun pricesSpacingAndTypeface() {
        val price = shown(PriceLayout(activity))
        price.setPrice("9.9")
        // The price text is the widget_product_price string followed by ￥ and the value, and its
        // last color span uses R.color.FDAD2F.
        assertEquals(activity.getString(R.string.widget_product_price) + "￥9.9", price.text.toString())
        val spans = (price.text as Spanned).getSpans(0, price.text.length, ForegroundColorSpan::class.java)
        assertEquals(activity.getColor(R.color.FDAD2F), spans.last().foregroundColor)
        val product = shown(ProductPriceLayout(activity))
        product.setPrice("6", "Gem")
        assertTrue(product.text.toString().contains("6"))

        val spaced = LTextView(activity)
        // onFinishInflate is protected in View, so reflection calls it the way inflation would; it
        // must set the letter spacing to 0.05.
        LTextView::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(spaced)
        assertEquals(0.05f, spaced.letterSpacing)

        val paint = TextPaint()
        // updateMeasureState must put the span's typeface on the paint used for measuring.
        CustomTypefaceSpan(Typeface.MONOSPACE).updateMeasureState(paint)
        assertEquals(Typeface.MONOSPACE, paint.typeface)
    }

    @Test
    fun touchOutsideTheBandHidesTheKeyboardAndTheListenerDecides() {
        // The EditText is 300 by 100 at the frame's top left, so a touch at (5, 500) falls outside
        // it.
        val frame = InterceptTouchFrameLayout(activity)
        val edit = EditText(activity)
        frame.addView(edit, FrameLayout.LayoutParams(300, 100))
        shown(frame)
        edit.requestFocus()
        val imm = shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)) as ShadowInputMethodManager
        // showKeyboard must make the shadow input method manager report the soft input as visible
        // before the touch.
        com.taltanix.widget.utils.SoftKeyboardUtils.showKeyboard(edit)
        assertTrue(imm.isSoftInputVisible)
        val outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 500f, 0)
        // With no listener, ACTION_UP outside the field hides the keyboard and onTouch returns
        // false. A listener that returns true makes onTouch return true.
        assertFalse(frame.onTouch(frame, outside))
        assertFalse(imm.isSoftInputVisible)
        frame.interceptListener = object : InterceptTouchFrameLayout.Companion.InterceptListener {
            override fun interceptTouch() = true
        }
        assertTrue(frame.onTouch(frame, outside))
    }

    @Test
    fun toolbarWebViewAndKeyboardBinding() {
        val toolbar = shown(TaltanixToolbarLayout(activity))
        toolbar.setTitle("Policy")
        assertEquals("Policy", (child(toolbar, "tv_title") as TextView).text.toString())
        val closed = mutableListOf<View>()
        // This is TaltanixToolbarLayout's own listener type, not View's; a tap on iv_close must
        // call onCloseClick once.
        toolbar.setOnClickListener(object : TaltanixToolbarLayout.OnClickListener {
            override fun onCloseClick(v: View) { closed.add(v) }
        })
        (child(toolbar, "iv_close") as ImageView).performClick()
        assertEquals(1, closed.size)

        val web = JddWebView(activity, attrs())
        web.loadUrl("https://example.com/p")
        assertEquals("https://example.com/p", shadowOf(web).lastLoadedUrl)
        // The client must not take over an ordinary https link, which leaves the WebView to load
        // it.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.com/q"))

        val keyboard = LayoutKeyboardviewBinding.inflate(LayoutInflater.from(activity))
        // The root of the keyboard layout is the keyboard view itself, so the binding exposes one
        // object under both names.
        assertTrue(keyboard.root === keyboard.keyboardView)
    }
}
