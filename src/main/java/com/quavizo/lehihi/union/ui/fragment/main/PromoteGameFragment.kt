/*
 * Shows a promotion screen for one game with two share sections. The first shares the game's
 * Android or iOS link; the second shares the platform's own download link through
 * ShareListenerImpl. initData reads the game and the download link from Hawk storage into the
 * fields, and initView then builds QR bitmaps from those fields, wires every button and selects
 * the Android tab. Share and save clicks read isAndroidGame and the URL fields when clicked, so
 * they follow whichever tab checkedText last selected. noGame and checkedText together decide
 * which views show for the selected tab.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.interf.impl.ShareListenerImpl
import com.quavizo.lehihi.union.interf.impl.SimpleShareListenerImpl
import com.quavizo.lehihi.union.model.bean.game.Gameinfo
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ZxingUtil

/**
 * 游戏推广
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class PromoteGameFragment : BaseFragment() {

	/**
	 * QR bitmaps are built once in initView. Each game bitmap stays null when its platform flag
	 * says there is no game, and the save buttons pass them on.
	 */
	var bitmapAndroidUrl: Bitmap? = null
	var bitmapAppUrl: Bitmap? = null
	var bitmapIOSUrl: Bitmap? = null

	/**
	 * Set only in initData, when the game's URL for that platform is too short. Both stay false
	 * when no Gameinfo is stored.
	 */
	var noAndroid = false
	var noIOS = false

	/**
	 * Records which tab is selected. Every game share click and the game save button pick the
	 * Android or iOS value from this flag.
	 */
	var isAndroidGame = true
	var androidUrl = ""
	var IOSUrl = ""
	var appUrl = ""
	var title = ""
	var icon = ""
	override fun getLayoutId(): Int {
		return R.layout.fragment_promote_game
	}

	/**
	 * The same bottom slide animations are used for every transition, ignoring transit and
	 * nextAnim; only enter chooses in or out.
	 */
	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
		return if (enter) {
			AnimationUtils.loadAnimation(activity, R.anim.base_slide_bottom_in)

		} else {
			AnimationUtils.loadAnimation(activity, R.anim.base_slide_bottom_out)
		}
	}

	/**
	 * QR generation here reads noAndroid, noIOS and the URL fields once, so they must already hold
	 * the game's values when this runs. Later changes to them do not rebuild the bitmaps.
	 */
	override fun initView() {
		/*社交分享*/
		val gameListener = SimpleShareListenerImpl(activity!!)
		getView()!!.findViewById<TextView>(R.id.tvWx).setOnClickListener {
			// Each game share picks the URL for the selected tab. For example, with the iOS tab
			// selected it sends IOSUrl with the game's title and icon.
			gameListener.wx(if (isAndroidGame) androidUrl else IOSUrl, title, icon)
		}
		getView()!!.findViewById<TextView>(R.id.tvQQ).setOnClickListener {
			gameListener.qq(if (isAndroidGame) androidUrl else IOSUrl, title, icon)
		}
		getView()!!.findViewById<TextView>(R.id.tvPyq).setOnClickListener {
			gameListener.pyq(if (isAndroidGame) androidUrl else IOSUrl, title, icon)
		}
		getView()!!.findViewById<TextView>(R.id.tvQzone).setOnClickListener {
			gameListener.qzone(if (isAndroidGame) androidUrl else IOSUrl, title, icon)
		}
		getView()!!.findViewById<TextView>(R.id.tvCopy).setOnClickListener {
			gameListener.copy(if (isAndroidGame) androidUrl else IOSUrl)
		}
		/*平台分享*/
		val appListener = ShareListenerImpl(activity!!)
		getView()!!.findViewById<TextView>(R.id.tvWx1).setOnClickListener {
			appListener.wx()
		}
		getView()!!.findViewById<TextView>(R.id.tvQQ1).setOnClickListener {
			appListener.qq()
		}
		getView()!!.findViewById<TextView>(R.id.tvPyq1).setOnClickListener {
			appListener.pyq()
		}
		getView()!!.findViewById<TextView>(R.id.tvQzone1).setOnClickListener {
			appListener.qzone()
		}
		getView()!!.findViewById<TextView>(R.id.tvCopy1).setOnClickListener {
			appListener.copy()
		}

		getView()!!.findViewById<TextView>(R.id.tvInvitedCard).setOnClickListener {
			// The link is stored before routing so the invite card screen can read it from Hawk
			// under the same key.
			Hawk.put(HawkKeys.INVITED_LETTER_URL, appUrl)
			mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.createInvitedCardFragmentTarget)
		}

		getView()!!.findViewById<QMUIRoundButton>(R.id.btnLehihi).setOnClickListener {
			pop()
		}

		getView()!!.findViewById<TextView>(R.id.tvAndroid).setOnClickListener { checkedText(1) }
		getView()!!.findViewById<TextView>(R.id.tvIOS).setOnClickListener { checkedText(2) }
		if (!noAndroid)
			// Skipped when the platform has no game, which leaves that bitmap null and the image
			// view unset.
			bitmapAndroidUrl = ZxingUtil.zxing(getView()!!.findViewById<ImageView>(R.id.ivQRAndroidGame), activity!!, androidUrl)
		if (!noIOS)
			bitmapIOSUrl = ZxingUtil.zxing(getView()!!.findViewById<ImageView>(R.id.ivQRIOSGame), activity!!, IOSUrl)
		bitmapAppUrl = ZxingUtil.zxing(getView()!!.findViewById<ImageView>(R.id.ivQRApp), activity!!, appUrl)
		getView()!!.findViewById<Button>(R.id.btnSaveGame).setOnClickListener {
			// noGame hides this button on a tab whose platform has no game, so the normal UI does
			// not reach a missing bitmap here.
			ZxingUtil.saveZxing(if (isAndroidGame) bitmapAndroidUrl!! else bitmapIOSUrl!!)
		}
		getView()!!.findViewById<Button>(R.id.btnSaveApp).setOnClickListener { ZxingUtil.saveZxing(bitmapAppUrl!!) }
		/*IOS使用提醒*/
		getView()!!.findViewById<TextView>(R.id.tvTip).setOnClickListener {
			showIOSDlg()
		}
		// The first display is the Android tab, so a game without an Android link opens empty.
		checkedText(1)

	}

	/**
	 * Toggles the game QR area, game share buttons, tips and dividers as one group: true shows
	 * only the empty image, false shows all of them. checkedText calls it first and then narrows
	 * visibility per tab, so tips and QR images are not settled by this method alone.
	 */
	private fun noGame(noGame: Boolean) {
		getView()!!.findViewById<ImageView>(R.id.ivEmpty).visibility = if (noGame) View.VISIBLE else View.GONE
		getView()!!.findViewById<TextView>(R.id.tvTip).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvTipSafari).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvTipSend).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvWx).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvQQ).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvPyq).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvQzone).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.tvCopy).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.vNull1).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.vNull2).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<TextView>(R.id.vNull3).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<View>(R.id.v_divide3).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<View>(R.id.v_divide1).visibility = if (noGame) View.GONE else View.VISIBLE

		getView()!!.findViewById<TextView>(R.id.tvTip1).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<View>(R.id.vQR).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<ImageView>(R.id.ivQRAndroidGame).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<ImageView>(R.id.ivQRIOSGame).visibility = if (noGame) View.GONE else View.VISIBLE
		getView()!!.findViewById<Button>(R.id.btnSaveGame).visibility = if (noGame) View.GONE else View.VISIBLE
	}

	/**
	 * The dialog cannot be cancelled by back or an outside touch, so tvIKnow is the only way to
	 * dismiss it. Margins of 48dp on both sides keep it narrower than the screen.
	 */
	private fun showIOSDlg() {
		val dialog = DialogPlus.newDialog(context)
			.setBackgroundColorResId(0)
			.setGravity(Gravity.CENTER)
			.setContentHolder(ViewHolder(R.layout.dlg_ios_trust))
			.setMargin(ConvertUtils.dp2px(48f), 0, ConvertUtils.dp2px(48f), 0)
			.setCancelable(false)
			.create()
		// The step text is built as HTML so that its prefix shows in a separate color.
		dialog.holderView.findViewById<TextView>(R.id.tvStep).text =
		Html.fromHtml("<font color=\"#ff9007\">" + "步骤：" + "</font>" + "打开设置→通用→设备管理→企业级应用（Xxx Xxx Technology Development Co.LTD）进行信任操作。")
		dialog.holderView.findViewById<TextView>(R.id.tvIKnow).setOnClickListener { dialog.dismiss() }
		dialog.show()
	}

	/**
	 * Any value other than 1 selects the iOS tab.
	 */
	private fun checkedText(i: Int) {
		if (i == 1) {
			isAndroidGame = true
			// Runs before the tab-specific lines, which then hide the iOS tips that noGame(false)
			// has just made visible on the Android tab.
			noGame(noAndroid)

			// INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not
			// shift.
			getView()?.findViewById<View>(R.id.vRight)?.visibility = View.INVISIBLE
			getView()?.findViewById<View>(R.id.vLeft)?.visibility = View.VISIBLE
			getView()?.findViewById<TextView>(R.id.tvAndroid)?.paint?.isFakeBoldText = true
			getView()?.findViewById<TextView>(R.id.tvIOS)?.paint?.isFakeBoldText = false
			// The selected tab gets text3 and bold text, and the other tab gets text6; the iOS
			// branch mirrors this.
			getView()!!.findViewById<TextView>(R.id.tvAndroid).setTextColor(resources.getColor(R.color.text3))
			getView()!!.findViewById<TextView>(R.id.tvIOS).setTextColor(resources.getColor(R.color.text6))
			getView()!!.findViewById<TextView>(R.id.tvTip).visibility = View.GONE
			getView()!!.findViewById<TextView>(R.id.tvTipSafari).visibility = View.GONE
			// With no Android game, both QR images stay GONE from noGame, so only the empty image
			// shows.
			if (!noAndroid) {
				getView()!!.findViewById<ImageView>(R.id.ivQRAndroidGame).visibility = View.VISIBLE
				getView()!!.findViewById<ImageView>(R.id.ivQRIOSGame).visibility = View.GONE
			}
			getView()!!.findViewById<ImageView>(R.id.ivAndroid).setImageResource(R.mipmap.ic_game_android_dark)
			getView()!!.findViewById<ImageView>(R.id.ivIOS).setImageResource(R.mipmap.ic_game_ios_light)

		} else {
			isAndroidGame = false
			// With no iOS game, the tips and QR images stay hidden from noGame; the block below
			// runs only when an iOS link exists.
			noGame(noIOS)

			getView()?.findViewById<View>(R.id.vLeft)?.visibility = View.INVISIBLE
			getView()?.findViewById<View>(R.id.vRight)?.visibility = View.VISIBLE
			getView()?.findViewById<TextView>(R.id.tvAndroid)?.paint?.isFakeBoldText = false
			getView()?.findViewById<TextView>(R.id.tvIOS)?.paint?.isFakeBoldText = true
			getView()!!.findViewById<TextView>(R.id.tvAndroid).setTextColor(resources.getColor(R.color.text6))
			getView()!!.findViewById<TextView>(R.id.tvIOS).setTextColor(resources.getColor(R.color.text3))
			if (!noIOS) {
				getView()!!.findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
				getView()!!.findViewById<TextView>(R.id.tvTipSafari).visibility = View.VISIBLE
				getView()!!.findViewById<ImageView>(R.id.ivQRAndroidGame).visibility = View.GONE
				getView()!!.findViewById<ImageView>(R.id.ivQRIOSGame).visibility = View.VISIBLE
			}
			getView()!!.findViewById<ImageView>(R.id.ivAndroid).setImageResource(R.mipmap.ic_game_android_light)
			getView()!!.findViewById<ImageView>(R.id.ivIOS).setImageResource(R.mipmap.ic_game_ios_dark)
		}

	}

	override fun initData() {
		// Hawk.get without a default is used here, unlike the game lookups below, which supply
		// null and an empty string.
		appUrl = Hawk.get(HawkKeys.PROMOTE_DOWN_URL)
		val gameinfo = Hawk.get<Gameinfo>(HawkKeys.GAME_DETAIL_GAME_PROMOTE, null)
		gameinfo?.let {
			// Falls back to an empty string when the key is absent. Every platform with a long
			// enough URL gets this same value.
			val gameurl = Hawk.get<String>(HawkKeys.GAME_DETAIL_GAME_TG_URL, "")
			title = gameinfo.gamename
			icon = gameinfo.gameicon
			// A URL shorter than 8 characters counts as no game for that platform. The real URL
			// then comes from HawkKeys.GAME_DETAIL_GAME_TG_URL, so both platforms share one link.
			if (it.apk_url.length < 8) {
				//无游戏情况
				noAndroid = true
				androidUrl = ""
			} else
				androidUrl = gameurl
			// Checked apart from the Android URL, so a game can have a link for both platforms,
			// one, or none.
			if (it.ios_url.length < 8) {
				//无游戏情况
				noIOS = true
				IOSUrl = ""
			} else
				IOSUrl = gameurl

		}

	}


}
