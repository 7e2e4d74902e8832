package com.app.KFAgency.activities.StraightToMarketPro

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlin.jvm.internal.Ref

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener,
    VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener,
    WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    /**
     * Null until assigned. Every save helper dereferences it with !!, so it must be set before any
     * of them runs.
     */
    private var mDb: AppDatabase? = null

    // Helpers that save image, floor plan, video and virtual tour path records to the
    // database, and the toast shown after saving. An empty table gets a first row with
    // id 1; a record without id gets the current maximum id plus one.
    companion object {
        private fun saveImagesPath(
            rootActivity: StraightToMarketPro2Activity,
            imagesPathBean: Ref.ObjectRef<ImagesPathBean>
        ) {
            // If personDao() returns null, this comparison is false and the else branch runs
            // instead of the first-row insert.
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInImagesPathBean() == 0) {
                // On an empty table the element must be non-null, and any id it already carries is
                // overwritten with 1.
                imagesPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()?.insertImagesPath(imagesPathBean.element!!)
            } else {
                // A non-zero id is treated as an existing row, so it is updated in place and
                // nothing is inserted.
                if (imagesPathBean.element != null && (imagesPathBean.element as ImagesPathBean).id != 0) {
                    rootActivity.mDb!!.personDao()?.updateImagesPath(imagesPathBean.element!!)
                } else {
                    // A null element in a non-empty table is skipped without error, unlike the
                    // empty-table branch, which throws on it.
                    if (imagesPathBean.element != null) {
                        if (imagesPathBean.element!!.id == 0) {
                            // Example: if the highest stored id is 7, the new row gets 8. The id
                            // is written into the shared element, so the caller sees it after the
                            // call.
                            imagesPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromImagesPathBean()!! + 1
                            rootActivity.mDb!!.personDao()?.insertImagesPath(imagesPathBean.element!!)
                        }
                    }
                }
            }
        }

        private fun saveFloorPlansPath(
            rootActivity: StraightToMarketPro2Activity,
            floorPlansPathBean: Ref.ObjectRef<FloorPlansPathBean>
        ) {
            // Same rules as saveImagesPath: an empty table forces id 1, a non-zero id updates, and
            // a zero id inserts at max plus one.
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInFloorPlansPathBean() == 0) {
                floorPlansPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()
                    ?.insertFloorPlansPath(floorPlansPathBean.element!!)
            } else {
                if (floorPlansPathBean.element != null && (floorPlansPathBean.element as FloorPlansPathBean).id != 0) {
                    rootActivity.mDb!!.personDao()
                        ?.updateFloorPlansPath(floorPlansPathBean.element!!)
                } else {
                    if (floorPlansPathBean.element != null) {
                        if (floorPlansPathBean.element!!.id == 0) {
                            floorPlansPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromFloorPlansPathBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertFloorPlansPath(floorPlansPathBean.element!!)
                        }
                    }
                }
            }
        }

        private fun saveVideosPath(
            rootActivity: StraightToMarketPro2Activity,
            videosPathBean: Ref.ObjectRef<VideosPathTableBean>
        ) {
            // Same rules as saveImagesPath, applied to the video path table.
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInVideoPathsTableBean() == 0) {
                videosPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()?.insertVideosPathTableBean(videosPathBean.element!!)
            } else {
                if (videosPathBean.element != null && (videosPathBean.element as VideosPathTableBean).id != 0) {
                    rootActivity.mDb!!.personDao()?.updateVideosPathTableBean(videosPathBean.element!!)
                } else {
                    if (videosPathBean.element != null) {
                        if (videosPathBean.element!!.id == 0) {
                            videosPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromVideosPathTableBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertVideosPathTableBean(videosPathBean.element!!)
                        }
                    }
                }
            }
        }

        private fun saveVirtualToursPath(
            rootActivity: StraightToMarketPro2Activity,
            virtualToursPathBean: Ref.ObjectRef<VirtualToursPathTableBean>
        ) {
            // Same rules as saveImagesPath, applied to the virtual tour path table.
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInVirtualToursPathTableBean() == 0) {
                virtualToursPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()
                    ?.insertVirtualToursPathTableBean(virtualToursPathBean.element!!)
            } else {
                if (virtualToursPathBean.element != null && (virtualToursPathBean.element as VirtualToursPathTableBean).id != 0) {
                    rootActivity.mDb!!.personDao()
                        ?.updateVirtualToursPathTableBean(virtualToursPathBean.element!!)
                } else {
                    if (virtualToursPathBean.element != null) {
                        if (virtualToursPathBean.element!!.id == 0) {
                            virtualToursPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromVirtualToursPathTableBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertVirtualToursPathTableBean(virtualToursPathBean.element!!)
                        }
                    }
                }
            }
        }

        private fun showSavedMessage(rootActivity: StraightToMarketPro2Activity) {
            // Toast needs a thread with a Looper, so call this from the main thread.
            Toast.makeText(rootActivity, "Saved", Toast.LENGTH_SHORT).show()
        }

    }
}
