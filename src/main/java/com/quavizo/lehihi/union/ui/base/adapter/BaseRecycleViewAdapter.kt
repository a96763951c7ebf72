/*
 * Base adapter for lists where every row uses one layout: a subclass supplies the layout id and a
 * convert that fills a ViewHolder from one item. Rows are inflated through ViewHolder.create. The
 * click and long-click handlers are set once per holder when it is created, and they look up the
 * item at tap time. Every mutator edits the shared mDatas list and then calls
 * notifyDataSetChanged, so each change rebinds all visible rows.
 */
package com.quavizo.lehihi.union.ui.base.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * RecyclerView通用类型使用
 * @param <T>数据类型
 * @property mDatas MutableList<T>
 */
abstract class BaseRecycleViewAdapter<T>(
    mContext: Context, mDatas: List<T>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Optional. While it is null, long presses are still consumed.
     */
    private var longClickListener: OnItemLongClickListener<T>? = null
    fun setLongClickListener(longClickListener: OnItemLongClickListener<T>) {
        this.longClickListener = longClickListener
    }

    protected var mContext: Context
    protected var mDatas: MutableList<T>
    protected var mLayoutId: Int
    private var mOnItemClickListener: OnItemClickListener<T>? = null


    init {
        this.mContext = mContext
        // A list that passes the MutableList cast is kept as is rather than copied, so the adapter
        // and the caller then edit the same list.
        this.mDatas = mDatas as? MutableList<T> ?: mDatas.toMutableList()
        // This is called from the base constructor, so an override runs before subclass properties
        // are initialized and must not read them.
        mLayoutId = getItemLayoutId()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mOnItemClickListener = listener
    }

    fun isEmpty(): Boolean {
        return mDatas.size == 0
    }

    /**
     * viewType is ignored, so every row gets mLayoutId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder.create(mContext, mLayoutId, parent)
        setCommonListener(viewHolder)
        return viewHolder
    }

    private fun setCommonListener(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mOnItemClickListener != null) {
                    // Position is read at click time, not captured at bind, so it tracks later
                    // inserts and removals. A row being removed or rebound has none: the tap is dropped.
                    var i = getPosition(viewHolder)
                    if (i == RecyclerView.NO_POSITION) return
                    mOnItemClickListener!!.onCommonItemClick(viewHolder, mDatas[i], i)
                }
            }
        })
        viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (longClickListener != null) {
                    var i = getPosition(viewHolder)
                    if (i == RecyclerView.NO_POSITION) return true
                    longClickListener!!.onCommonItemClick(viewHolder, mDatas[i], i)
                }
                // This is returned on every path, including when there is no listener or no
                // position, so a long press is always reported as handled.
                return true
            }

        })
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, mDatas[position])
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    private fun getPosition(viewHolder: ViewHolder): Int {
        return viewHolder.getAdapterPosition()
    }

    /**
     * An out-of-range position throws rather than returning null.
     */
    fun getItem(position: Int): T? {
        return mDatas[position]
    }

    abstract protected fun convert(holder: ViewHolder, t: T)

    abstract protected fun getItemLayoutId(): Int

    fun addAll(mDatas: List<T>) {
        this.mDatas.addAll(mDatas)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        // Positions at or past the end are ignored: with 3 items, remove(3) does nothing. A
        // negative position still throws.
        if (mDatas.size > position) {
            mDatas.removeAt(position)
            notifyDataSetChanged()
        }

    }

    /**
     * Keeps the caller's list itself when it is mutable, so later edits to it show here; a read-only
     * list is copied, as setData always does.
     */
    fun setAll(datas: List<T>) {
        this.mDatas = datas as? MutableList<T> ?: datas.toMutableList()
        notifyDataSetChanged()
    }

    fun add(data: T) {
        mDatas.add(data)
        notifyDataSetChanged()
    }

    fun add(index: Int, data: T) {
        // Accepts an index from 0 to size. A larger index throws.
        mDatas.add(index, data)
        notifyDataSetChanged()
    }

    fun clear() {
        // Skips the notify when the list is already empty.
        if (mDatas.size > 0) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Copies into the current backing list instead of keeping data. If that list is one the caller
     * passed to the constructor or setAll, the caller's list is cleared and refilled too.
     */
    fun setData(data: MutableList<T>) {
        if (mDatas.size > 0) {
            mDatas.clear()
        }
        mDatas.addAll(data)
        notifyDataSetChanged()
    }
}
