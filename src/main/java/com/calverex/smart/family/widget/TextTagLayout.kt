/*
 * Lays out tag TextViews in rows that wrap, or sizes them into a fixed number of columns, and
 * tracks single or multi selection over them. It also scrolls vertically by drag and fling once
 * the content is taller than the view. setTags turns each non-null item into a TextView through
 * getTag and keeps the item in mList, so child order matches mList order. Selection state lives in
 * two index-keyed maps: one for items and one for views. Clicks and setDefaultSelectTags keep both
 * maps in step and report changes through BindProperty and OnTagItemChecked. setSingleSelect,
 * setCheckable and setPadding must be called before setTags, because getTag reads them only when a
 * tag is built.
 */
package com.calverex.smart.family.widget

import android.content.Context
import android.content.res.TypedArray
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import android.widget.TextView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import kotlin.math.abs

class TextTagLayout : ViewGroup {
    private val TAG = "TextTagLayout"
    /**
     * A value of -1 or any non-positive number selects flow mode in onMeasure; a positive value
     * forces that many equal-width columns.
     */
    private var mHorizontalSize = -1    //固定col数
    private var mVerticalSpace = 20
    private var mHorizontalSpace = 20
    /**
     * view 默认水平外边距
     */
    private var mDefPaddingLeftRight = 10f
    /**
     * view 默认垂直外边距
     */
    private var mDefPaddingTopBottom = 10f
    /**
     * Holds the non-null items passed to setTags. While it is non-empty, setTags returns at once,
     * so only clearData allows a reload.
     */
    private val mList = mutableListOf<Any>()
    /**
     * Receives every tag click with its index, item and new checked state. When mCheckable is
     * false, the state is always false.
     */
    private var mOnItemChecked: OnTagItemChecked? = null
    private var isSingleSelect = false

    private var mCheckable = true
    /**
     * The index of the one selected tag in single-select mode, or -1 when nothing is selected.
     * Tapping the same tag again resets it to -1.
     */
    private var singleSelectPosition = -1
    /**
     * 已选中view
     */
    private var mCheckedViewList: LinkedHashMap<Int, View> = LinkedHashMap()
    /**
     * 保存已选中的view的index
     */
    private var selectedIndexList: MutableMap<Int, Any> = LinkedHashMap()
    /**
     * Caps the height that flow-mode measurement reports. It comes from the maxheight attribute
     * and is unbounded by default.
     */
    private var maxHeight: Int = Int.MAX_VALUE
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent. Each MOVE is measured against the previous
     * event's y.
     */
    private var lastY = 0f
    private lateinit var mScroller: Scroller
    private lateinit var mVelocityTracker: VelocityTracker
    private var mMinimumVelocity = 0
    private var mMaximumVelocity = 0
    private var mOverscrollDistance = 0
    private var mTouchSlop = 0.0f
    /**
     * The bottom edge of the last child placed by onLayout. Together with viewHeight it sets how
     * far the content can scroll.
     */
    private var viewContentHeight = 0
    private var viewHeight = 0

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * 获取 item
     */
    private fun getTag(text: Any, index: Int, bindTagListener: BindProperty?): TextView {
        val tag = TextView(context)
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28px.
        val paddingLeftRight: Int = dp2px(context, mDefPaddingLeftRight).toInt()
        val paddingTopBottom: Int = dp2px(context, mDefPaddingTopBottom).toInt()
        tag.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom)
        tag.setSingleLine(true)
        tag.setEllipsize(TextUtils.TruncateAt.END)
        tag.setSelected(false)
        //是否有默认选中的值

        if (isSingleSelect) {
            // 检查是否有默认选择
            if (singleSelectPosition >= 0 && singleSelectPosition == index) {
                tag.setSelected(true)
                mCheckedViewList[index] = tag
            }
        } else if (selectedIndexList[index] != null && mCheckable) {
            tag.setSelected(true)
            mCheckedViewList[index] = tag
        }
        tag.setTag(bindTagListener)
        L.d(TAG, "onUpdateBindProperty:" + tag.isSelected())
        bindTagListener?.onUpdateBindProperty(tag, text, tag.isSelected())
        tag.setClickable(true)
        tag.setGravity(Gravity.CENTER)

        // The click action holds index and text, so each view keeps reporting the position it
        // was built with.
        tag.setOnClickListener(ViewClickAction(this, index, text, bindTagListener, tag))
        return tag
    }

    /**
     * 读取自定义属性并初始化滚动相关对象
     */
    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads spacing, column count and max height in pixels. Spacing defaults to 20px when an
        // attribute is absent.
        val t: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.RoomTextTagLayout)
        mHorizontalSpace =
            t.getDimensionPixelSize(R.styleable.RoomTextTagLayout_horizontal_space, 20)
        mVerticalSpace =
            t.getDimensionPixelSize(R.styleable.RoomTextTagLayout_vertical_space, 20)
        mHorizontalSize = t.getInteger(R.styleable.RoomTextTagLayout_horizontal_size, -1)
        maxHeight =
            t.getDimensionPixelSize(R.styleable.RoomTextTagLayout_maxheight, Int.MAX_VALUE)
        t.recycle()
        mVelocityTracker = VelocityTracker.obtain()
        mScroller = Scroller(context)
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        // The touch slop decides when a vertical drag is taken from the children. The fling
        // velocity limits bound what ACTION_UP treats as a fling.
        this.mTouchSlop = configuration.scaledTouchSlop.toFloat()
        mOverscrollDistance = configuration.scaledOverscrollDistance
        this.mMaximumVelocity = configuration.scaledMaximumFlingVelocity
        this.mMinimumVelocity = configuration.scaledMinimumFlingVelocity
    }

    /**
     * Resets items, selections and child views so setTags can load a new list.
     */
    fun clearData() {
        mList.clear()
        selectedIndexList.clear()
        mCheckedViewList.clear()
        singleSelectPosition = -1
        removeAllViews()
    }

    /**
     * 清除选中Tags
     */
    fun clearSelectTags() {
        // Tells each selected view's binder it is now unselected. The view is the child at the
        // item's index, as each item of mList has one child in the same order.
        if (mList.isNotEmpty()) {
            for (key in selectedIndexList.keys) {
                val view = getChildAt(key) as TextView
                val bindProperty: BindProperty? = view.getTag() as BindProperty?
                bindProperty?.onUpdateBindProperty(view, selectedIndexList[key], false)
            }
        }
        selectedIndexList.clear()
        mCheckedViewList.clear()
        singleSelectPosition = -1
        postInvalidate()
        requestLayout()
    }

    /**
     * Called every frame while a fling runs; it moves the content to the Scroller's current
     * position and requests another frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            postInvalidate()
        }
    }

    /**
     * 获取选中的值
     */
    val selectedItem: MutableList<Any>?
        get() {
            // Returns the selected items in the order they were selected, because
            // selectedIndexList is a LinkedHashMap. The list is empty, not null, when nothing is
            // selected.
            val list: MutableList<Any> = ArrayList()
            if (selectedIndexList.isNotEmpty() && mList.size >= 1) {
                for (iter in  selectedIndexList.entries) {
                    list.add(iter.value)
                }
            }
            return list
        }

    /**
     * 获取选中的值
     */
    fun getSingleSelectedItem(): Any? {
        // Looks up the item at singleSelectPosition and returns null when nothing is stored there.
        return if (selectedIndexList.isNotEmpty() && mList.size >= 1) {
            selectedIndexList[singleSelectPosition]
        } else null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // A new touch stops any running fling and records the start y for slop checks and drag
            // distances.
            MotionEvent.ACTION_DOWN -> {
                mVelocityTracker = VelocityTracker.obtain()
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation()
                }
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val diff = abs(ev.y - lastY)
                L.d(TAG, "moveSlop " + diff + "mTouchSlop" + mTouchSlop.toFloat())
                // Once vertical movement passes the touch slop, this view takes the gesture, so
                // the child's click never fires and onTouchEvent scrolls instead.
                if (diff > mTouchSlop.toFloat()) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Places children left to right at content coordinates and starts a new row when the next
     * child would pass the right padding. A new row moves y down by the wrapping child's height plus
     * mVerticalSpace. Scrolling shifts these positions through scrollY.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewHeight = getMeasuredHeight()
        var childBottom = 0
        var x = paddingLeft
        var y = paddingTop
        val childCount: Int = this.childCount
        for (k in 0 until childCount) {
            val child = getChildAt(k)
            // 任性不为 gone ， 相信 child 都有实际高度 & 宽度
                val childWidth: Int = child.measuredWidth
                //1.换行
                if (x + childWidth > measuredWidth - paddingRight) {
                    x = paddingLeft
                    y += child.measuredHeight + mVerticalSpace
                    childBottom = y + child.measuredHeight
                    child.layout(x, y, x + childWidth, childBottom)
                    x += childWidth + mHorizontalSpace
                } else { //不换行
                    childBottom = y + child.measuredHeight
                    child.layout(x, y, x + childWidth, childBottom)
                    x += childWidth + mHorizontalSpace
                }
                // Overwritten on each child, so after the loop it holds the last child's bottom,
                // which getRangY uses as the content height.
                viewContentHeight = childBottom
        }
        L.d(TAG, "onLayout " + changed + "," + (t - b) + "，"+viewContentHeight+" "+childBottom+" , "+ y+" "+measuredHeight);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        //父控件传进来的宽度和高度以及对应的测量模式
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val childCount = childCount
        var measuredHeight: Int
        // Fixed columns example: width 340, padding 0, three columns and 20px spacing give (340 -
        // 40) / 3 = 100px per child. With 7 children 40px tall and 20px vertical spacing, the
        // height is 2 full rows × 60 plus 60 for the partial row, which is 180.
        if (mHorizontalSize > 0) {
            //代表强制为固定列数
            val modeSpec =
                (measureWidth - (paddingLeft + paddingRight + (mHorizontalSize - 1) * mHorizontalSpace)) / mHorizontalSize
            var modeHeightSpec = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                val childWidthSpec =
                    MeasureSpec.makeMeasureSpec(modeSpec, MeasureSpec.EXACTLY)
                childView.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childView.layoutParams.height))
                val height = childView.measuredHeight
                if (height > modeHeightSpec) {
                    modeHeightSpec = height
                }
            }
            val top = paddingTop
            // This branch does not apply maxHeight.
            measuredHeight = top + childCount / mHorizontalSize * (modeHeightSpec + mVerticalSpace) + (if (childCount % mHorizontalSize > 0) modeHeightSpec + mVerticalSpace else 0) + paddingBottom
        } else {
            // Starts the running row width with both horizontal paddings.
            var childViewX = paddingLeft + paddingRight

            var childViewY = 0

            // 这里宽度不用自适应, 所以只计算一次就可以得到高度;
            for (index in 0 until childCount) {
                //拿到对应的子view
                val childView = getChildAt(index)
                //测量子控件的宽高
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                //如果当前剩余宽度不足以放下这个子view
                if (childView.measuredWidth + childViewX > measureWidth) {
                    //子view Y方向的坐标累加一行的高度 加上 行间距
                    childViewY += childView.measuredHeight + mVerticalSpace
                    // After a wrap the new row holds both paddings, this child and the spacing, as in onLayout.
                    childViewX = paddingLeft + paddingRight + childView.measuredWidth + mHorizontalSpace
                } else {
                    childViewX = childViewX + childView.measuredWidth + mHorizontalSpace
                }
                //最后一个子view时累加最后一行的高度
                if (index == childCount - 1) {
                    childViewY += childView.measuredHeight + mVerticalSpace

                }
            }
            //记录ViewGroup的实际高度
            measuredHeight = paddingTop + childViewY + paddingBottom
            if (measuredHeight > maxHeight){
                measuredHeight = maxHeight
            }
        }
        //记录ViewTagGroup的实际高度
        val realHeight = if (modeHeight == MeasureSpec.EXACTLY) {
            sizeHeight
        } else {
            measuredHeight
        }
        setMeasuredDimension(measureWidth, realHeight)
        L.d(TAG,
            "onMeasure ${getMeasuredHeight()},$maxHeight,$measuredHeight"
        );
        viewHeight = getMeasuredHeight();
    }

    /**
     * Applies the clamped position from overScrollBy, but only while no fling is running, so a
     * drag cannot fight the Scroller.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (mScroller.isFinished()) {
            scrollTo(scrollX, scrollY)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_MOVE -> {
                mVelocityTracker.addMovement(event)
                val y = event.y
                // Positive when the finger moves up, which increases scrollY and reveals lower
                // rows.
                val moveDis = (lastY - y).toInt()
                Log.i(
                    TAG,
                    "moveDis " + moveDis + "scrollY " + scrollY + "getRangY:" + getRangY()
                )
                if (moveDis != 0) {
                    getRangY()
                    // Scrolling is clamped to 0 through getRangY, with up to 10px of overscroll
                    // allowed at either end.
                    overScrollBy(0, moveDis, 0, scrollY, 0, getRangY(), 0, 10, true)
                }
                lastY = event.y
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Velocity is in pixels per second, capped at the system maximum. It is negated
                // because an upward swipe has negative velocity but must increase scrollY.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                val velocityY = mVelocityTracker.yVelocity
                L.e(TAG, "速度" + velocityY + "默认速度" + mMinimumVelocity)
                if (abs(velocityY) > mMinimumVelocity) {
                    mScroller.fling(0, scrollY, 0, -velocityY.toInt(), 0, 0, 0, getRangY())
                    invalidate()
                }
                mVelocityTracker.clear()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The scrollable distance is the content bottom minus the view height, floored at 0. For
     * example, 500 - 300 gives 200, while 250 - 300 gives 0, so content that fits cannot scroll.
     */
    private fun getRangY(): Int {
        val range = viewContentHeight - viewHeight
        return if (range > 0) {
            range
        } else 0
    }

    /**
     * 如果有默认选择
     */
    fun setDefaultSelectTags(listSelect: List<Any?>) {
        // 检查是否有默认选中
        if (listSelect.isEmpty()){
                return
        }
        val viewList = mutableListOf<View>()
        val selectOnlyList =
                if (isSingleSelect )mutableListOf(listSelect[0]) else listSelect

        selectedIndexList = LinkedHashMap()
        mCheckedViewList = LinkedHashMap()
        singleSelectPosition = -1
        if (mList.isNotEmpty()) {
            for (index in mList.indices) {
                val item = mList[index]
                if (item != null) {
                    val selectItem = selectOnlyList.contains(item)
                    if (selectItem) {
                        selectedIndexList[index] = item
                        if (isSingleSelect) singleSelectPosition = index
                        val selectObj = getChildAt(index)
                        val view = selectObj as TextView
                        mCheckedViewList[index] = view
                        val bindProperty: BindProperty? =
                            view.getTag() as BindProperty?
                        bindProperty?.onUpdateBindProperty(view, item, selectItem)
                    } else {
                        val selectObj = getChildAt(index)
                        val view = selectObj as TextView
                        val bindProperty: BindProperty? =
                            view.getTag() as BindProperty?
                        bindProperty?.onUpdateBindProperty(view, item, selectItem)
                    }
                }
            }
        }
    }

    /**
     * 设置view的外padding
     */
    fun setPadding(paddingLeftRight: Int, paddingTopBottom: Int) {
        mDefPaddingLeftRight = paddingLeftRight.toFloat()
        mDefPaddingTopBottom = paddingTopBottom.toFloat()
    }

    /**
     * 根据传入选中的tags 做初始化
     */
    fun setTags(
            list: List<Any?>?,
            listCheckedTags: List<Any?>?,
            bindTagListener: BindProperty?
    ) {
        if (mList.isNotEmpty()) {
            return
        }
        // 这里必须过滤掉多余的数据
        if (!list.isNullOrEmpty()) {
            for (index in list.indices) {
                val obj = list[index]
                if (obj != null) {
                    mList.add(obj)
                    if (listCheckedTags != null) {
                        if (listCheckedTags.contains(obj)) {
                            selectedIndexList[mList.lastIndex] = obj
                            if (isSingleSelect) {
                                singleSelectPosition = mList.lastIndex
                            }
                        }
                    }
                    val tag = getTag(obj, mList.lastIndex, bindTagListener)
                    bindTagListener?.onCreateBindProperty(tag, obj)
                    addView(tag)
                }
            }
        }
        // invalidate works only on the main thread, so other threads post the request instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
        requestLayout()
    }

    /**
     * 设置加载的tag集合的数据
     */
    fun setTags(list: List<Any?>?, bindTagListener: BindProperty?) {
        if (mList.isNotEmpty()) {
            return
        }
        if (!list.isNullOrEmpty()) {
            for (index in list.indices) {
                val obj = list[index]
                if (obj != null) {
                    mList.add(obj)
                    val tag = getTag(obj, mList.lastIndex, bindTagListener)
                    bindTagListener?.onCreateBindProperty(tag, list[index])
                    addView(tag)
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * The 0.5 is added so that a later toInt call rounds to the nearest pixel rather than
     * truncating.
     */
    fun dp2px(context: Context, dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    /**
     * Unlike dp2px, this adds no rounding term, so callers get the raw scaled value.
     */
    fun sp2px(context: Context, spValue: Float): Float {
        val fontScale: Float = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale
    }

    /**
     * Gives children declared in XML MarginLayoutParams instead of the plain ViewGroup params.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams? {
        return MarginLayoutParams(context, attrs)
    }


    /**
     * 已经选中的item 列表
     */
    fun getSelectedPostion(): List<Int> {
        // Keys of selectedIndexList in the order they were selected.
        return selectedIndexList.keys.toList();
    }

    /**
     * Updated only in single-select mode; otherwise it stays at its last value, -1 by default.
     */
    fun getSingleSelectedPostion(): Int {
        return singleSelectPosition
    }

    fun setCheckable(mCheckable: Boolean) {
        this.mCheckable = mCheckable
    }

    fun setOnItemChecked(itemChecked: OnTagItemChecked) {
        this.mOnItemChecked = itemChecked
    }

    fun setSingleSelect(isSingleSelect: Boolean) {
        this.isSingleSelect = isSingleSelect
    }

    companion object {
        /**
         * A tap on the tag view [tag] built for item [text] at [index] (ViewClickAction kind 0):
         * updates the selection and tells the item listener and the binder.
         */
        @JvmStatic
        fun handleTagClick(layout: TextTagLayout, index: Int, text: Any, bindTagListener: BindProperty?, tag: TextView, v: View) = with(layout) {
                if (mCheckable) {
                    if (isSingleSelect) {
                        //单选
                        if (singleSelectPosition != -1) {
                            val view = mCheckedViewList[singleSelectPosition]
                            view?.isSelected = false
                            val oldView = mCheckedViewList[singleSelectPosition]
                            if (oldView != null) {
                                val bindProperty: BindProperty? =
                                    oldView.getTag() as BindProperty?
                                bindProperty?.onUpdateBindProperty(
                                    oldView as TextView,
                                    mList[singleSelectPosition],
                                    false
                                )
                            }
                            mCheckedViewList.clear()
                            selectedIndexList.clear()
                        }
                        // A second tap on the selected tag deselects it, so single mode allows no
                        // selection at all.
                        if (singleSelectPosition == index) {
                            singleSelectPosition = -1
                            mCheckedViewList.remove(index)
                            v.setSelected(false)
                            mOnItemChecked?.onItemClick(
                                v as TextView,
                                index,
                                mList[index],
                                false
                            )

                        } else {
                            singleSelectPosition = index
                            // 找到当前view 选中，并其他视图取消选中
                            mCheckedViewList[index] = v
                            v.setSelected(true)
                            selectedIndexList[index] = mList[index]
                            mOnItemChecked?.onItemClick(
                                v as TextView,
                                index,
                                mList[index],
                                true
                            )

                        }
                    } else {
                        //多选
                        if (mCheckedViewList.values.contains(v)) {
                            selectedIndexList.remove(index)
                            mCheckedViewList.remove(index)
                            mOnItemChecked?.onItemClick(
                                v as TextView,
                                index,
                                mList[index],
                                false
                            )

                            v.setSelected(false)
                        } else {
                            // 找到当前view 选中
                            selectedIndexList[index] = text
                            mCheckedViewList[index] = v
                            mOnItemChecked?.onItemClick(
                                v as TextView,
                                index,
                                mList[index],
                                true
                            )
                            v.setSelected(true)
                        }
                    }
                } else {
                    mOnItemChecked?.onItemClick(
                        v as TextView,
                        index,
                        mList[index],
                        false
                    )
                }

                // Runs after every branch, so the binder sees the tapped view's final selected state.
                bindTagListener?.onUpdateBindProperty(tag, text, tag.isSelected())
        }
    }
}
