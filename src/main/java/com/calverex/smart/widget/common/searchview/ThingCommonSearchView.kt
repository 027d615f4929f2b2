/*
 * A search bar with an input field, a search icon and a cancel button that slides in from the
 * right while the field has focus or holds text, and slides out otherwise. onInit reads the styled
 * attributes, filling in defaults, and applies them through the public setters. It then records
 * the laid-out widths of the search box and the cancel button and wires the listeners. Focus
 * changes and text changes both go through setShowCancel, which animates the search box width and
 * the cancel button's right margin together. Each external listener is kept in a single field, so
 * registering again replaces it, and it is called before this view's own handling.
 */
package com.calverex.smart.widget.common.searchview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import searchview.SearchViewAnimatorListener
import searchview.SearchViewClickListener
import searchview.SearchViewRunnable

/**
 * thing common search view
 *
 *
 * IThingCommonSearchView provides the apis, please click the interface for details.
 *
 * @see IThingCommonSearchView
 */
class ThingCommonSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseThingCommonSearchWidget(context, attrs, defStyleAttr), IThingCommonSearchView {

  /**
   * Called before the view clears the field and drops its focus.
   */
  private var mCancelClickListener: OnClickListener? = null

  /** 输入框焦点变化的外部监听  */
  private var mEditTextFocusChangeListener: OnFocusChangeListener? = null

  /** 搜索按钮点击回调  */
  private var mSearchListener: SearchClickCallBack? = null

  /** 背景  */
  private var svBg: Drawable? = null

  /** 输入框颜色  */
  private var mEtBgColor: Int = 0

  /** 高度  */
  private var svHeight: Int = 0

  /** 内容顶部  */
  private var svPaddingTop: Int = 0

  /** 内容底部  */
  private var svPaddingBottom: Int = 0

  /** 搜索图标  */
  private var mSearchDrawable: Drawable? = null

  /**
   * The only outside TextWatcher; each call to addEditTextChangedListener replaces it, and it is
   * notified before the cancel state is recomputed.
   */
  private var mEditTextWatcher: TextWatcher? = null

  /** search编辑框是否被focused  */
  private var cetHasFocus: Boolean = false

  /** 取消按钮是否显示  */
  private var isShowCancel: Boolean = false

  /** search动画状态下的宽度  */
  private var llSearchWidth = 0

  /** cancel动画状态下的宽度  */
  private var tvCancelWidth = 0

  /**
   * Child views stay null until onCustomLayoutInflated finds them; every use is null-safe, so
   * calls made before that do nothing.
   */
  private var rlContent: RelativeLayout? = null
  private var llSearch: LinearLayout? = null
  private var imgSearch: ThingImageView? = null
  private var cet: ThingCommonClearEditText? = null
  private var tvCancel: ThingTextView? = null

  /**
   * 动画计算
   * @param isShowCancel
   */
  private fun animateWidth(isShowCancel: Boolean) {
    // Widths are normally cached by the posts in initUI; if those have not run yet, they are read
    // here.
    if (llSearchWidth == 0 || tvCancelWidth == 0) {
      llSearchWidth = llSearch?.width ?: 0
      tvCancelWidth = tvCancel?.width ?: 0
    }

    // Before the first layout both widths are zero, so no animation runs; isShowCancel is still
    // stored by setShowCancel.
    if (llSearchWidth == 0 || tvCancelWidth == 0) {
      return
    }

    // 只在搜索框处于动画起始宽度时执行
    if ((isShowCancel && llSearch?.width != llSearchWidth) || (!isShowCancel && llSearch?.width != llSearchWidth - tvCancelWidth)) return
    // Reached only when the box is at this direction's starting width, so repeated calls with the
    // same state, such as one per keystroke while focused, start nothing. Example with
    // llSearchWidth 300 and tvCancelWidth 60: showing animates the width 300→240, hiding animates
    // it 240→300.
    val  animatorWidth = ValueAnimator.ofInt(
      if (!isShowCancel) llSearchWidth - tvCancelWidth else llSearchWidth,
      if (isShowCancel) (llSearchWidth - tvCancelWidth) else llSearchWidth
    )
    animatorWidth.addUpdateListener(SearchViewAnimatorListener(this, 0))

    // --> tv_cancel's rightMargin
    val animatorMargin = ValueAnimator.ofInt(
      if (isShowCancel) -tvCancelWidth else 0,
      if (isShowCancel) 0 else -tvCancelWidth
    )
    animatorMargin.addUpdateListener(SearchViewAnimatorListener(this, 1))
    // Equal durations make the box shrink while the cancel button slides in by the same amount,
    // keeping them edge to edge. With a 60 px button, the margin runs -60→0 as the width runs
    // 300→240.
    animatorWidth.duration = 200
    animatorMargin.duration = 200

    animatorWidth.start()
    animatorMargin.start()
  }

  /** Each frame of the width animation writes the width into the existing layout params and asks for a new layout. */
  fun onSearchWidthFrame(animator: ValueAnimator) {
    val animatedValue = animator.animatedValue as Int
    llSearch?.run {
      val layoutParams = this.layoutParams
      layoutParams.width = animatedValue
      requestLayout()
    }
  }

  /** Each frame of the margin animation moves the cancel button. */
  fun onCancelMarginFrame(animator: ValueAnimator) {
    val animatedValue = animator.animatedValue as Int
    tvCancel?.run {
      // The cast requires the cancel button's parent to be a RelativeLayout.
      val layoutParams = layoutParams as RelativeLayout.LayoutParams
      layoutParams.rightMargin = animatedValue
      requestLayout()
    }
  }

  fun readSearchWidth() {
    llSearchWidth = llSearch?.width ?: 0
  }

  fun readCancelWidth() {
    tvCancelWidth = tvCancel?.width ?: 0
  }

  fun onSearchClick(view: View) {
    // Passes the current text, or "" when there is no input field.
    mSearchListener?.onClickCallBack(getInputText())
  }

  fun onCancelClick(view: View) {
    mCancelClickListener?.onClick(view)
    // The text is emptied before focus is cleared, so a focus-loss callback sees an empty field
    // and computes false.
    cet?.setEditTextStr("")
    cet?.clearEditTextFocus()
  }

  private fun initListener() {
    // search
    imgSearch?.setOnClickListener(SearchViewClickListener(this, 0))
    // edittext focus changed redfine
    cet?.setEditTextFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
      mEditTextFocusChangeListener?.onFocusChange(view, hasFocus)
      // Cached so that afterTextChanged can combine focus with content.
      this@ThingCommonSearchView.cetHasFocus = hasFocus
      // Cancel stays visible after focus is lost as long as text remains.
      val showCancelTemp = hasFocus || cet?.getEditTextContent()?.isNotEmpty() == true
      setShowCancel(showCancelTemp)
    })
    cet?.addEditTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        mEditTextWatcher?.beforeTextChanged(s, start, count, after)
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        mEditTextWatcher?.onTextChanged(s, start, before, count)
      }

      override fun afterTextChanged(s: Editable?) {
        mEditTextWatcher?.afterTextChanged(s)
        // Clearing the text while unfocused hides the cancel button.
        val showCancelTemp = cetHasFocus || cet?.getEditTextContent()?.isNotEmpty() == true
        setShowCancel(showCancelTemp)
      }
    })
    // cancel
    tvCancel?.setOnClickListener(SearchViewClickListener(this, 1))
  }

  private fun initUI() {
    // These setters act on child views, so they take effect only once onCustomLayoutInflated has
    // found them.
    setSearchViewBackground(svBg)
    setSearchEditBackgroud(mEtBgColor)
    setSearchHeight(svHeight)
    setSearchIcon(mSearchDrawable)
    setSearchPaddingTop(svPaddingTop)
    setSearchPaddingBottom(svPaddingBottom)
    // 获取宽度
    llSearch?.post(SearchViewRunnable(this, 0))
    tvCancel?.post(SearchViewRunnable(this, 1))
  }

  override fun getCustomLayoutId(): Int {
    return R.layout.thing_common_searchview
  }

  override fun onCustomLayoutInflated() {
    rlContent = findViewById(R.id.rl_content)
    llSearch = findViewById(R.id.ll_search)
    imgSearch = findViewById(R.id.thing_img_search)
    cet = findViewById(R.id.thing_common_cet)
    tvCancel = findViewById(R.id.thing_tv_cancel)
  }

  override fun onInit(attrs: AttributeSet?) {
    // Attributes missing from the XML fall back to theme colour b1, 36dp height and theme padding
    // p1.
    context?.run {
      val typedArray =
        this.obtainStyledAttributes(attrs, R.styleable.ThingCommonSearchView)
      svBg = ThingThemeViewHelper.getDrawable(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_background
      )
      mEtBgColor = ThingThemeViewHelper.getColor(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_editBackgroundColor,
        resources.getColor(R.color.thing_theme_color_b1)
      )
      svHeight = ThingThemeViewHelper.getDimensionPixelSize(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_height,
        resources.getDimensionPixelSize(R.dimen.thing_dp_36)
      )
      svPaddingTop = ThingThemeViewHelper.getDimensionPixelSize(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_paddingTop,
        resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p1)
      )
      svPaddingBottom = ThingThemeViewHelper.getDimensionPixelSize(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_paddingBottom,
        resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p1)
      )
      mSearchDrawable = ThingThemeViewHelper.getDrawable(
        typedArray,
        R.styleable.ThingCommonSearchView_thing_common_sv_searchIcon
      )
      // Recycled only after every attribute has been read.
      typedArray.recycle()

      // not set in attrs, use default
      if (svBg == null) svBg = resources.getDrawable(R.drawable.thing_common_searchview_bg_gray)
      // Background and icon fall back to built-in drawables, so initUI has non-null ones to apply.
      if (mSearchDrawable == null) mSearchDrawable = resources.getDrawable(R.drawable.thing_common_ic_search)
    }

    // The UI is configured before the listeners are attached.
    initUI()
    initListener()
  }

  /**
   * 设置整个SearchView Padding bottom
   *
   * @param paddingBottom
   */
  override fun setSearchPaddingBottom(paddingBottom: Int) {
    rlContent?.run {
      // Only the bottom padding changes; the other three are kept.
      setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
  }

  /**
   * 设置整个SearchView Padding top
   *
   * @param paddingTop
   */
  override fun setSearchPaddingTop(paddingTop: Int) {
    rlContent?.run {
      setPadding(paddingLeft, paddingTop, paddingRight, this.paddingBottom)
    }
  }

  /**
   * 设置搜索框背景
   *
   * @param bg
   */
  override fun setSearchViewBackground(bg: Drawable?) {
    // A null drawable is ignored and the previous background stays.
    bg?.run {
      svBg = bg
      llSearch?.setBackground(bg)
    }
  }

  /**
   * 更新取消按钮显示状态并执行动画
   *
   * @param isShowCancel
   */
  fun setShowCancel(isShowCancel: Boolean) {
    // The state is stored even when animateWidth skips the animation.
    this.isShowCancel = isShowCancel
    animateWidth(isShowCancel)
  }

  override fun addEditTextChangedListener(textWatcher: TextWatcher) {
    mEditTextWatcher = textWatcher
  }

  override fun getCommonClearEditText(): ThingCommonClearEditText? {
    return cet
  }

  /**
   * Returns an empty string when there is no input field.
   */
  override fun getInputText(): String = cet?.getEditTextContent() ?: ""

  /**
   * 获取输入框控件
   *
   * @return
   */
  override fun getSearchEditText(): ThingCommonClearEditText? {
    return cet
  }

  /**
   * 取消点击事件
   *
   * @param listener
   */
  override fun setCancelClickListener(listener: OnClickListener) {
    mCancelClickListener = listener
  }

  override fun setEditTextFocusChangeListener(listener: OnFocusChangeListener) {
    mEditTextFocusChangeListener = listener
  }

  /**
   * 设置搜索按钮的点击事件
   *
   * @param searchListener
   */
  override fun setSearchClickListener(searchListener: SearchClickCallBack) {
    mSearchListener = searchListener
  }

  /**
   * 设置EditText背景颜色
   *
   * @param bgColor
   */
  override fun setSearchEditBackgroud(bgColor: Int) {
    cet?.setEditTextBackgroundColor(bgColor)
  }

  /**
   * 设置搜索框高度
   *
   * @param svHeight
   */
  override fun setSearchHeight(svHeight: Int) {
    val layoutParams = llSearch?.layoutParams
    // Changes the height on the existing layout params; when there are no params, nothing changes.
    layoutParams?.height = svHeight
  }

  /**
   * 设置搜索按钮图标
   *
   * @param searchIcon
   */
  override fun setSearchIcon(searchIcon: Drawable?) {
    // A null icon is ignored and the current image stays.
    searchIcon?.run {
      imgSearch?.setImageDrawable(searchIcon)
    }
  }

}
