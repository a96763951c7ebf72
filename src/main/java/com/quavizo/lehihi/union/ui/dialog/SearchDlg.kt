/*
 * Builds three search dialogs that slide in from the top, each with a text field whose clear
 * button appears only while the field holds text. The game and article dialogs start with an empty
 * adapter and return it to the caller. Each edit sends the trimmed query to the listener at once,
 * so results are meant to be filled into that returned adapter. The game dialog also wraps its
 * adapter in an LRecyclerViewAdapter and hands the list view to the listener for pull-to-refresh
 * and load-more. The data dialog runs no live search: tapping tvCancelData sends the query once,
 * with the chosen radio code and the caller's type.
 */
package com.quavizo.lehihi.union.ui.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.interf.SearchArticleListener
import com.quavizo.lehihi.union.interf.SearchDataListener
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.ui.adapter.SearchArticleAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter

/**
 * Holds no state of its own; each call inflates a new dialog and new adapter, so results from an
 * earlier dialog are never reused.
 */
object SearchDlg {

    /**
     * setCancelable(false) stops outside touches from closing the dialog, so btnCancelGame is the
     * shown way to dismiss it.
     */
    fun showGameDlg(context: Context, listener: SearchGameListener): SearchGameAdapter {
        val adapter = SearchGameAdapter(context, ArrayList())
        val gameDlg = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(R.layout.dlg_search_game))
                .setGravity(Gravity.TOP)
                .setCancelable(false)
                .create()
        // The adapter is bound to the same dialog instance that show() later displays.
        adapter.bindDialog(gameDlg)

        // The holder view comes from the ViewHolder layout given above; the non-null assertion
        // throws if DialogPlus returned none.
        val holderView = gameDlg.holderView!!
        holderView.findViewById<Button>(R.id.btnCancelGame).setOnClickListener {
            // The keyboard is hidden before dismiss while the field is still attached; dismissing
            // first could leave the keyboard open over the screen.
            KeyboardUtils.hideSoftInput(holderView.findViewById<EditText>(R.id.etSearchGame))
            gameDlg.dismiss()
        }

        holderView.findViewById<ImageButton>(R.id.iBtnDeleteGame).setOnClickListener {
            // Setting empty text triggers the watcher below: onTextChanged clears the adapter and
            // afterTextChanged hides this button.
            holderView.findViewById<EditText>(R.id.etSearchGame).setText("")
        }

        holderView.findViewById<LRecyclerView>(R.id.rlvGame).setHasFixedSize(true)
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).layoutManager = LinearLayoutManager(context)
        val lAdapter = LRecyclerViewAdapter(adapter)
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).adapter = lAdapter
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).setPullRefreshEnabled(true)
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).setLoadMoreEnabled(true)
        // bindView runs before the refresh and load-more callbacks are set, so the listener
        // already has the view when either callback fires.
        listener.bindView(holderView.findViewById<LRecyclerView>(R.id.rlvGame))
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).setOnLoadMoreListener {
            listener.loadMore()
        }
        holderView.findViewById<LRecyclerView>(R.id.rlvGame).setOnRefreshListener {
            listener.reFresh()
        }

        holderView.findViewById<EditText>(R.id.etSearchGame).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Visibility checks the untrimmed text, so a field of only spaces shows the clear
                // button even though onTextChanged treats it as empty.
                if (s!!.isNotEmpty()) {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteGame).visibility = View.VISIBLE
                } else {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteGame).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke with non-blank text starts a search, with no delay or
                // de-duplication. For example, "  abc " calls search("abc"), while "   " clears
                // the adapter instead.
                if (s.toString().trim().isNotEmpty()) {
                    listener.search(s.toString().trim())
                } else {
                    adapter.clear()
                }
            }
        })
        gameDlg.show()
        return adapter
    }

    /**
     * Works like showGameDlg, but uses a plain RecyclerView with the adapter set directly, so
     * there is no refresh or load-more and the listener gets no view.
     */
    fun showArticleDlg(context: Context, listener: SearchArticleListener): SearchArticleAdapter {
        val adapter = SearchArticleAdapter(context, ArrayList())
        val articlDlg = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(R.layout.dlg_search_normal))
                .setGravity(Gravity.TOP)
                .setCancelable(false)
                .create()
        adapter.bindDialog(articlDlg)

        val holderView = articlDlg.holderView!!
        holderView.findViewById<Button>(R.id.btnCancelNormal).setOnClickListener {
            KeyboardUtils.hideSoftInput(holderView.findViewById<EditText>(R.id.etSearchNormal))
            articlDlg.dismiss()
        }

        holderView.findViewById<ImageButton>(R.id.iBtnDeleteNormal).setOnClickListener {
            holderView.findViewById<EditText>(R.id.etSearchNormal).setText("")
        }

        holderView.findViewById<RecyclerView>(R.id.rlvNormal).setHasFixedSize(true)
        holderView.findViewById<RecyclerView>(R.id.rlvNormal).layoutManager = LinearLayoutManager(context)
        holderView.findViewById<RecyclerView>(R.id.rlvNormal).adapter = adapter

        holderView.findViewById<EditText>(R.id.etSearchNormal).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteNormal).visibility = View.VISIBLE
                } else {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteNormal).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // There is no else branch, so clearing or blanking the field keeps the last
                // results on screen, unlike the game dialog.
                if (s.toString().trim().isNotEmpty()) {
                    listener.search(s.toString().trim())
                }
            }
        })
        articlDlg.show()
        return adapter
    }


    /**
     * Returns nothing and is cancelable, so an outside touch can close it without calling search.
     * type picks the radio layout and is passed through unchanged to the listener.
     */
    fun showDataDlg(context: Context, type: Int, listener: SearchDataListener) {
        // The selected search field, captured and changed by the click listeners: 1 for rbTgid, 2
        // for rbAccount, 3 for rbGameName. It stays -1 only if type is neither 0 nor 1 and no
        // radio is tapped.
        var rbType = -1
        val datalDlg = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(R.layout.dlg_search_data))
                .setGravity(Gravity.TOP)
                .setCancelable(true)
                .create()

        val holderView = datalDlg!!.holderView!!
        holderView.findViewById<TextView>(R.id.tvCancelData).setOnClickListener {
            // Reads the field only when tapped. Blank content skips the listener, but the dialog
            // is still closed.
            val content = holderView.findViewById<EditText>(R.id.etSearchData).text.toString().trim()
            if (content.isNotEmpty()) {
                listener.search(content, rbType, type)
            }
            KeyboardUtils.hideSoftInput(holderView.findViewById<EditText>(R.id.etSearchData))
            datalDlg.dismiss()
        }

        holderView.findViewById<ImageButton>(R.id.iBtnDeleteData).setOnClickListener {
            holderView.findViewById<EditText>(R.id.etSearchData).setText("")
        }
        // Both known types start on rbAccount (code 2) with its marker iv1 shown. Type 0 removes
        // the game-name option and its marker iv3 from the layout entirely (GONE). Type 1 keeps
        // them as hidden placeholders (INVISIBLE). Any other type leaves the layout's defaults
        // untouched.
        when (type) {
            0 -> {
                holderView.findViewById<RadioButton>(R.id.rbGameName).visibility = View.GONE
                holderView.findViewById<RadioButton>(R.id.rbTgid).visibility = View.VISIBLE
                holderView.findViewById<RadioButton>(R.id.rbAccount).visibility = View.VISIBLE
                holderView.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
                holderView.findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
                holderView.findViewById<ImageView>(R.id.iv3).visibility = View.GONE
                rbType = 2
                holderView.findViewById<RadioButton>(R.id.rbAccount).isChecked = true
            }
            1 -> {
                holderView.findViewById<RadioButton>(R.id.rbGameName).visibility = View.VISIBLE
                holderView.findViewById<RadioButton>(R.id.rbTgid).visibility = View.VISIBLE
                holderView.findViewById<RadioButton>(R.id.rbAccount).visibility = View.VISIBLE
                holderView.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
                holderView.findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
                holderView.findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
                rbType = 2
                holderView.findViewById<RadioButton>(R.id.rbAccount).isChecked = true
            }
        }

        // Each radio click sets its code, shows only its own marker (iv1 account, iv2 game name,
        // iv3 tgid) and unchecks the other two by hand. This keeps exactly one radio checked and
        // rbType in step with it.
        holderView.findViewById<RadioButton>(R.id.rbGameName).setOnClickListener {
            holderView.findViewById<ImageView>(R.id.iv2).visibility = View.VISIBLE
            holderView.findViewById<ImageView>(R.id.iv1).visibility = View.INVISIBLE
            holderView.findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
            rbType = 3
            holderView.findViewById<RadioButton>(R.id.rbAccount).isChecked = false
            holderView.findViewById<RadioButton>(R.id.rbTgid).isChecked = false
        }
        holderView.findViewById<RadioButton>(R.id.rbTgid).setOnClickListener {
            holderView.findViewById<ImageView>(R.id.iv3).visibility = View.VISIBLE
            holderView.findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
            holderView.findViewById<ImageView>(R.id.iv1).visibility = View.INVISIBLE
            rbType = 1
            holderView.findViewById<RadioButton>(R.id.rbGameName).isChecked = false
            holderView.findViewById<RadioButton>(R.id.rbAccount).isChecked = false
        }
        holderView.findViewById<RadioButton>(R.id.rbAccount).setOnClickListener {
            holderView.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
            holderView.findViewById<ImageView>(R.id.iv2).visibility = View.INVISIBLE
            holderView.findViewById<ImageView>(R.id.iv3).visibility = View.INVISIBLE
            rbType = 2
            holderView.findViewById<RadioButton>(R.id.rbGameName).isChecked = false
            holderView.findViewById<RadioButton>(R.id.rbTgid).isChecked = false
        }

        // This watcher only toggles the clear button; both change callbacks are empty, so typing
        // never triggers a search here.
        holderView.findViewById<EditText>(R.id.etSearchData).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteData).visibility = View.VISIBLE
                } else {
                    holderView.findViewById<ImageButton>(R.id.iBtnDeleteData).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Shown only after every listener and the initial radio state are set, so the first frame
        // already reflects the type.
        datalDlg.show()
    }
}
