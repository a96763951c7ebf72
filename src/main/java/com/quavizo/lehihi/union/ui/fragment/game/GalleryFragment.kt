/*
 * Shows a full-screen pager of one to five images and lets the user save the visible one to the
 * device gallery. initView reads the image count, starting index and URL list from Hawk, wires the
 * buttons and the page listener, then fills one of five view lists with inflated pages whose
 * images GlideUtils loads, and hands that list to the adapter. The page listener keeps
 * currentPosition in step with the pager, and the save button passes it to savePic. savePic picks
 * the same list by total, renders that page's image view to a bitmap, writes it as a PNG under
 * DCIM/Camera and registers the file with the media store.
 */
package com.quavizo.lehihi.union.ui.fragment.game

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.ui.adapter.MyPagerAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.widget.CustomToast
import com.quavizo.lehihi.union.utils.GlideUtils
import kotlinx.android.synthetic.main.fragment_gallery.view.*
import kotlinx.android.synthetic.main.vp_gallery_image.view.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@SuppressLint("ValidFragment","StaticFieldLeak")
class GalleryFragment() : BaseFragment() {

    /**
     * Number of images, read from Hawk; stays -1 until initView runs. It selects both the list
     * that initView fills and the list that savePic reads, so the two must agree.
     */
    var total = -1

    /**
     * 1-based index of the image to open with; the pager is given position - 1, so position 3 of 5
     * opens page index 2 with the label "3/5".
     */
    var position = -1

    /**
     * 0-based index of the shown page, changed only by onPageSelected; it starts at 0, which
     * matches opening at the first image.
     */
    var currentPosition = 0

    /**
     * Only the list whose size equals total is filled; the others stay empty.
     */
    val pager1 = ArrayList<View>()
    val pager2 = ArrayList<View>()
    val pager3 = ArrayList<View>()
    val pager4 = ArrayList<View>()
    val pager5 = ArrayList<View>()

    /**
     * Starts with an empty list; initView replaces mData with the filled pager list.
     */
    val adapter = MyPagerAdapter(ArrayList())

    var data: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery
    }

    override fun initView() {
        // These keys must be stored before the fragment is shown, and data must hold at least
        // total URLs, since the branches below read data[0] through data[total - 1].
        total = Hawk.get(HawkKeys.gallery_total)
        position = Hawk.get(HawkKeys.gallery_position)
        data = Hawk.get(HawkKeys.gallery_data)

        view!!.btnBack.setOnClickListener {
            // The back button and the pager click both write false to HawkKeys.LOGIN_TO_MAIN before
            // finishing. Keep the two in step.
            Hawk.put(HawkKeys.LOGIN_TO_MAIN, false)
            activity!!.finish()
        }

        //点击退出精彩图展示
        view!!.vp.adapter = adapter
        view!!.vp.setOnClickListener {
            Hawk.put(HawkKeys.LOGIN_TO_MAIN, false)
            activity!!.finish()
        }

        view!!.btnSave.setOnClickListener {
            savePic(currentPosition)
        }

        view!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Also fires when initView sets currentItem to a page other than 0, which updates
            // currentPosition and the label at start.
            override fun onPageSelected(pos: Int) {
                currentPosition = pos
                // The label is 1-based: page 0 shows "1/total".
                view!!.tvPosition.text = "${pos + 1}/" + total

            }

        })

        // Each branch inflates one page per image, in data order. A total of 0 returns before the
        // adapter is notified and the label is set. A total above 5 matches no branch, so the
        // adapter keeps its empty list.
        when (total) {
            0 -> {
                return
            }
            1 -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                GlideUtils.loadWithUrl(context!!, data[0], view1.iv, 2)
                pager1.add(view1)
                adapter.mData = pager1
            }
            2 -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view2 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                GlideUtils.loadWithUrl(context!!, data[0], view1.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[1], view2.iv, 2)
                pager2.add(view1)
                pager2.add(view2)
                adapter.mData = pager2
            }
            3 -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view2 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view3 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                GlideUtils.loadWithUrl(context!!, data[0], view1.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[1], view2.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[2], view3.iv, 2)
                pager3.add(view1)
                pager3.add(view2)
                pager3.add(view3)
                adapter.mData = pager3
            }
            4 -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view2 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view3 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view4 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                GlideUtils.loadWithUrl(context!!, data[0], view1.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[1], view2.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[2], view3.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[3], view4.iv, 2)
                pager4.add(view1)
                pager4.add(view2)
                pager4.add(view3)
                pager4.add(view4)
                adapter.mData = pager4
            }
            5 -> {
                val view1 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view2 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view3 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view4 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                val view5 = LayoutInflater.from(context).inflate(R.layout.vp_gallery_image, null)
                GlideUtils.loadWithUrl(context!!, data[0], view1.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[1], view2.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[2], view3.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[3], view4.iv, 2)
                GlideUtils.loadWithUrl(context!!, data[4], view5.iv, 2)
                pager5.add(view1)
                pager5.add(view2)
                pager5.add(view3)
                pager5.add(view4)
                pager5.add(view5)
                adapter.mData = pager5
            }
        }
        // Must follow the mData assignment so the pager sees the new pages before currentItem is
        // set.
        adapter.notifyDataSetChanged()
        view!!.vp.currentItem = position - 1
        // Opening at the first image selects no new page, so the label is set here as well.
        view!!.tvPosition.text = "$position/" + total

    }

    override fun initData() {
    }

    private fun savePic(position: Int) {
        // These branches mirror initView's so that position indexes the list the adapter shows;
        // else covers 5 and any other total.
        val pager = when (total) {
            1 -> {
                pager1
            }
            2 -> {
                pager2
            }
            3 -> {
                pager3
            }
            4 -> {
                pager4
            }else -> {
                pager5
            }
        }
        // Captures the image view as currently drawn, at its on-screen size, rather than the
        // downloaded source file.
        val bitmap = getViewBitmap(pager[position].iv)
        val status = saveImage(bitmap!!)
        // The message text depends only on whether saveImage returned true.
        CustomToast.leftToast("保存" + (if (status) "成功" else "失败"), null)
    }

    private fun getViewBitmap(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        // The size comes from layout, so the view must already be measured; createBitmap throws on
        // a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun saveImage(bitmap: Bitmap): Boolean {
        // The public DCIM/Camera folder; the result of mkdirs is not checked, so a failure shows
        // up as an IOException when the file is created.
        val appDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        if (!appDir.exists()) {
            appDir.mkdirs() // 创建文件夹
        }

        // 定义将要保存的文件名字 每个文件都不一样
        val imageName = "jiuyao_Union_${System.currentTimeMillis()}_gallery.png"
        val currentFile = File(appDir, imageName)

        try {
            //检测当前文件是否存
            if (currentFile.exists()) {
                // A file that already exists is deleted here, and FileOutputStream then creates it
                // again.
                currentFile.delete()
            } else {
                currentFile.createNewFile()
            }
            // 打开文件输出流
            val fos = FileOutputStream(currentFile)
            // The finally block closes the stream even if compress or flush throws. PNG is
            // lossless, so the quality value 100 has no effect.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            } finally {
                fos.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        //将当前文件加入到手机系统图库中 以至于能在相册中找到
        showImageToGallery(_mActivity, currentFile.path, imageName)
        return true
    }

    //将文件加入到系统图库中
    private fun showImageToGallery(context: Context, filePath: String, fileName: String) {
        // A FileNotFoundException from insertImage is only logged; the scanner broadcast below is
        // still sent, and saveImage still returns true.
        try { // 首先保存图片
            MediaStore.Images.Media.insertImage(context.contentResolver, filePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        //通知图库更新刷新存储卡进行即时显示
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filePath")))
    }

}
