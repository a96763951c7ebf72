/*
 * Checks MainPresenter's home-menu rules against an ObjectBox store of FunctionBean rows and
 * against Hawk. setUp points App.context at the Robolectric application, initialises Hawk and
 * stores a login for tgid 10086. It then replaces the FunctionBean rows with three entries, with
 * id 4 the one not shown.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.FunctionBean
import com.quavizo.lehihi.union.model.bean.function.HawkMenuFunctionBean
import com.quavizo.lehihi.union.model.bean.login.LoginBean
import com.quavizo.lehihi.union.model.funcParams.MenuParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The home grid's menu rules: which functions show, in what order, and how a toggle is kept.
@RunWith(RobolectricTestRunner::class)
class MainPresenterMenuTest {

    private val box get() = App.box.boxFor(FunctionBean::class.java)

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        Hawk.init(App.context).build()
        Hawk.put(HawkKeys.login, LoginBean(tgid = "10086", token = "t0k"))
        // removeAll keeps rows left by an earlier test out of the store.
        box.removeAll()
        box.put(listOf(
                FunctionBean(3, "recommend", true, true, "ic_a", 30),
                FunctionBean(4, "servers", false, true, "ic_b", 10),
                FunctionBean(5, "discount", true, true, "ic_c", 20)))
    }

    @Test
    fun homeShowsOnlyShownFunctionsOldestFirst() {
        // Id 4 is left out as not shown; 5 comes before 3, matching their last constructor values,
        // 20 and 30.
        assertEquals(listOf(5L, 3L), MainPresenter.processHomeFunctions()!!.map { it.id })
    }

    @Test
    fun operatorMenuTogglesTheFunctionAndKeepsTheMenuForTheUser() {
        MainPresenter.operatorMenu(MenuParams(box.get(4)))

        assertTrue(box.get(4).show)
        // After the toggle, id 4 is listed last even though its last constructor value, 10, is the
        // smallest.
        assertEquals(listOf(5L, 3L, 4L), MainPresenter.processHomeFunctions()!!.map { it.id })
        val saved = Hawk.get<List<HawkMenuFunctionBean>>(HawkKeys.USER_MAIN_MENU_INDEX).single { it.tgid == "10086" }
        // The menu saved for user 10086 lists all three ids as strings.
        assertEquals(setOf("3", "4", "5"), saved.menu_list.map { it.menu_id }.toSet())
    }

    @Test
    fun checkFunctionsTellsWhetherAFunctionIsShown() {
        assertTrue(MainPresenter.checkFunctions(3))
        assertFalse(MainPresenter.checkFunctions(4))
        // An id with no row reads as not shown.
        assertFalse(MainPresenter.checkFunctions(99))
    }
}
