package com.quavizo.lehihi.union.ui.widget.spinner

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import com.quavizo.lehihi.union.model.bean.cash.BankBean

/**
 * Shows the chosen bank's name; a tap opens a list of the attached banks below it. Nothing is
 * chosen until the user picks a bank, which is then passed to the listener with its index in the
 * attached list as both position and id.
 */
class NiceSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : TextView(context, attrs, defStyleAttr) {

    private var banks: List<BankBean> = emptyList()
    private var listener: AdapterView.OnItemClickListener? = null
    private val popup = ListPopupWindow(context)

    init {
        popup.anchorView = this
        popup.isModal = true
        popup.setOnItemClickListener { parent, view, position, _ ->
            popup.dismiss()
            text = banks[position].bankname
            listener?.onItemClick(parent, view, position, position.toLong())
        }
        setOnClickListener {
            if (banks.isNotEmpty()) {
                popup.show()
            }
        }
    }

    fun attachBankDataSource(list: List<BankBean>) {
        banks = list
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it.bankname }))
    }

    fun addOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        this.listener = listener
    }
}
