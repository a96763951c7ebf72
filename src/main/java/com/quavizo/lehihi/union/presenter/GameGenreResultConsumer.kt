/*
 * Handles a parsed game-genre response. When state is "ok", it caches the genre list in Hawk under
 * GAME_GENRE_LIST. Otherwise it logs and toasts the message.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.game.BaseGameGenreBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

internal object GameGenreResultConsumer : Consumer<BaseGameGenreBean> {

    @Throws(Exception::class)
    override fun accept(bean: BaseGameGenreBean) {

        if (bean.state == "ok") {//成功

            // An empty list is not stored, so any list cached earlier stays in place.
            if (bean.data.size > 0) {
                Hawk.put(HawkKeys.GAME_GENRE_LIST, bean.data)
            }

        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
