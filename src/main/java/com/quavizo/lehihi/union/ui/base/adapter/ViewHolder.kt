/*
 * Holds one inflated list row and caches its child views by id, so repeated binds of a recycled
 * row look each view up only once. create inflates the layout through ResourceUtil against the
 * parent, and every setter then reaches its child through getView. setText and setBgRes return the
 * holder so calls can be chained. The image setters pass the row's context, the view and type on
 * to GlideUtils.
 */
package com.quavizo.lehihi.union.ui.base.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavizo.lehihi.union.utils.GlideUtils

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val mConvertView = view
    /**
     * Keyed by view id, filled lazily by getView and kept for the life of the holder.
     */
    private val mViews = SparseArray<View>()

    companion object {
        fun create(context: Context, layoutId: Int, parent: ViewGroup): ViewHolder {
            val view = ResourceUtil.inflate(context, layoutId, parent)
            return ViewHolder(view)
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view class fails with ClassCastException
     * where the caller uses the result, not here.
     */
    fun <T : View> getView(viewId: Int): T {
        var view = mViews.get(viewId)
        if (view == null) {
            view = mConvertView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: String): ViewHolder {
        val textView = getView<TextView>(viewId)
        textView.text = text
        return this
    }

    fun setTextWithHtml(viewId: Int, html: String) {
        val textView = getView<TextView>(viewId)
        textView.text = Html.fromHtml(html)
    }

    /**
     * 处理字符串文字样式
     * @param viewId Int
     * @param text SpannableStringBuilder
     */
    fun setTextWithStyle(viewId: Int, text: SpannableStringBuilder) {
        val textView = getView<TextView>(viewId)
        textView.text = text
    }

    fun setBgRes(viewId: Int, resId: Int): ViewHolder {
        val bgView = getView<View>(viewId)
        bgView.setBackgroundResource(resId)
        return this
    }


    fun setImgWithUrl(viewId: Int, url: String, type: Int) {
        val view = getView<ImageView>(viewId)
        // type is passed through unchanged, and its meaning is decided in GlideUtils.
        GlideUtils.loadWithUrl(mConvertView.context, url, view, type)
    }

    fun setImgWithResId(viewId: Int, resId: Int, type: Int) {
        val view = getView<ImageView>(viewId)
        GlideUtils.loadWithRes(mConvertView.context, resId, view, type)
    }

    fun setBtnLisener(viewId: Int, onClickListener: View.OnClickListener) {
        val btnView = getView<View>(viewId)
        btnView.setOnClickListener(onClickListener)

    }

    /**
     * visible takes the View visibility constants: VISIBLE, INVISIBLE or GONE.
     */
    fun setViewShow(viewId: Int, visible: Int) {
        getView<View>(viewId).visibility = visible
    }
}
