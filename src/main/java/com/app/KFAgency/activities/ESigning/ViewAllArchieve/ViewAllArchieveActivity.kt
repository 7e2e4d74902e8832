/*
 * Shows the user's archived documents and folders in two vertical lists and lets the user open,
 * rename, delete or restore them. Loading starts in onCreate with one archive request: its
 * user_documents fill the document list, and its folder_files fill the folder list. Every other
 * action sends one more request through a fresh ApiService built from the shared apiClient.
 * Rename, delete and restore show a full-screen loading overlay, and after a success they run the
 * archive request again to rebuild both lists. Opening a file first fetches its download URL and
 * then starts PdfShowLocalActivity.
 */
package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.WebViewLocal.PdfShowLocalActivity
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.ArchieveFileFolderResponse
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.FolderFiles
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.UserDocument
import com.app.KFAgency.models.ESigning.DeleteFolder.DeleteFolderResponse
import com.app.KFAgency.models.ESigning.FileDownLoadUrl.FileDownLoadUrlResponse
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileReq
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileResponse
import com.app.KFAgency.models.ESigning.RestoreFolder.RestoreFolderResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.wang.avi.AVLoadingIndicatorView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As a UserDocumentFolderChildAdapterListener, this activity receives clicks on files inside
 * folders through onItemClick at the bottom, and those clicks go down the same open-file path as
 * top-level documents.
 */
class ViewAllArchieveActivity : AppCompatActivity(), UserDocumentFolderChildAdapter.UserDocumentFolderChildAdapterListener {
    /**
     * Set once in initialization. Each request method then builds its ApiService from it with
     * sendHeadernew(this), so it must be set before any request runs.
     */
    lateinit var apiClient: ApiClient
    lateinit var rv_newRecentDoccument: RecyclerView
    /**
     * Bound to the view with id rv_recenet_case. It holds the folder list built by
     * setUserDocumentFoldersAdapter.
     */
    lateinit var rv_userDocumentFolderAdapter: RecyclerView

    /**
     * Both adapters are replaced with new instances on every archive load, so they always reflect
     * the latest response.
     */
    var archieveUserDoccumentsAdapter: ArchieveUserDoccumentsAdapter? = null
    var userDocumentFolderAdapter:UserDocumentFolderAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all_archieve)

        initialization()

    }

    private fun initialization() {
        rv_newRecentDoccument = findViewById(R.id.rv_newRecentDoccument)
        rv_userDocumentFolderAdapter = findViewById(R.id.rv_recenet_case)
        val back_ground_Image:ImageView = findViewById(R.id.backGroundImage);
        // Tapping the background image closes the screen.
        back_ground_Image.setOnClickListener(View.OnClickListener { finish() });


        // Must come before getArchiveFileFoldersData, which reads the lateinit apiClient; swapping
        // the two would throw an UninitializedPropertyAccessException.
        apiClient = ApiClient()

        getArchiveFileFoldersData()

    }

    /**
     * Reloads both lists from the archive endpoint. It is called once at start-up and again after
     * each successful rename, delete or restore. The loading overlay is left alone here, so a
     * reload runs without an indicator.
     */
    private fun getArchiveFileFoldersData() {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.archiveFileFolders()
            call.enqueue(object : Callback<ArchieveFileFolderResponse> {
                override fun onResponse(
                    call: Call<ArchieveFileFolderResponse>,
                    response: Response<ArchieveFileFolderResponse>
                ) {
                    // If there is no body or no result, nothing is rebuilt and both lists keep
                    // what they showed before, which is also what happens on a non-2xx response.
                    if (response.body() != null) {
                        if (response.body()!!.result != null)
                            // If folder_files is null, the document list is set to an empty list
                            // instead of being skipped, so earlier rows are cleared.
                            setUpRecyclerView(response.body()!!.result!!.folder_files?.user_documents ?: emptyList())
                    }

                    if (response.body() != null) {
                        if (response.body()!!.result != null)
                            // The whole folder_files object is passed through, including null, and
                            // setUserDocumentFoldersAdapter clears the folder list in that case.
                            setUserDocumentFoldersAdapter(response!!.body()!!.result!!.folder_files)
                    }
                }

                override fun onFailure(call: Call<ArchieveFileFolderResponse>, t: Throwable) {
                    // The only reaction to a failed load is a toast; the lists keep their previous
                    // content.
                    Toast.makeText(this@ViewAllArchieveActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            // Only catches exceptions thrown while building or queuing the call. enqueue returns
            // at once, so errors inside the callbacks are not caught here.
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the folder list and wires its menu actions to the dialogs and requests below. It
     * also registers this activity as the shared listener for file rows inside folders.
     */
    private fun setUserDocumentFoldersAdapter(folderArray: FolderFiles?) {
        // A new layout manager is set on every reload, not just the first one.
        rv_userDocumentFolderAdapter.layoutManager = LinearLayoutManager(applicationContext,LinearLayout.VERTICAL,false);
        if(folderArray==null)
            // A null adapter on the RecyclerView makes the folder list empty.
            userDocumentFolderAdapter = null
        else


            userDocumentFolderAdapter = UserDocumentFolderAdapter(folderArray,rv_userDocumentFolderAdapter)

        rv_userDocumentFolderAdapter.adapter = userDocumentFolderAdapter
        // Actions arrive as exact, case-sensitive strings: "Edit", "rename", "delete" and
        // "restore". Any other value does nothing. "Edit" opens the file with an empty file name.
        // "rename" renames the folder.
        userDocumentFolderAdapter?.setAdapterListener(object : UserDocumentFolderAdapter.UserDocumentFolderAdapterListener{
            override fun onDialogItemClicked(position: String, Id: Int) {
                if (position.equals("Edit")) {
                    getFileDownloadUrl(Id,"")
                } else if (position.equals("rename")) {
                    showDialogUpdateFolderName(Id,"folder")
                }else if (position.equals("delete")) {
                    showDialogDeleteFolder(Id)

                } else if (position.equals("restore")) {
                    archieveFolder(Id)
                }
            }

        })
        // Called on the class itself, not on an instance, so the listener is registered shared
        // rather than for a single adapter. It is set again on every reload.
        UserDocumentFolderChildAdapter.setAdapterListener(this)
    }

    /**
     * Rebuilds the top-level document list and sends each row tap to getFileDownloadUrl.
     */
    private fun setUpRecyclerView(userDocuments:List<UserDocument>) {
        rv_newRecentDoccument.layoutManager = LinearLayoutManager(this,LinearLayout.VERTICAL,false);

        archieveUserDoccumentsAdapter = ArchieveUserDoccumentsAdapter(userDocuments,this)

        rv_newRecentDoccument.adapter =archieveUserDoccumentsAdapter

        archieveUserDoccumentsAdapter!!.setAdapterListener(object : ArchieveUserDoccumentsAdapter.ArchieveUserDoccumentsAdapterListener{
            override fun onItemClick(position: Int, fileName: String) {
                // The first value from the adapter is passed on as the file id for the
                // download-URL request, and fileName travels to the viewer as fileNameResp.
                getFileDownloadUrl(position,fileName)
            }
        })
    }

    /**
     * Asks for a new name and sends it as a rename of the item with this Id. dDetails is sent as
     * the request's type; the folder menu passes "folder". The dialog can't be cancelled from
     * outside, so only its two buttons close it.
     */
    private fun showDialogUpdateFolderName(Id:Int,dDetails:String){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.update_folder_name)
        val btn_submit = dialog.findViewById<Button>(R.id.btn_submit)
        // The field with id ed_email holds the new name typed by the user.
        val et_updateName = dialog.findViewById<EditText>(R.id.ed_email)
        val btn_cancel = dialog.findViewById<Button>(R.id.btn_cancel)

        btn_submit.setOnClickListener{
            dialog.dismiss()
            renameFileFolder(Id,dDetails,et_updateName.text.toString())
             // Showing the overlay after the call is queued still works, because Retrofit delivers
             // callbacks on the main thread after this click handler has returned, and only then
             // is the overlay hidden.
             findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).show();
        }

        btn_cancel.setOnClickListener{
            dialog.dismiss()


        }

        dialog.show()

    }

    /**
     * Confirmation dialog for deleting the folder with this id. Confirm starts deleteFolder and
     * shows the overlay; Cancel only closes the dialog.
     */
    private fun showDialogDeleteFolder(id:Int){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_folder)
        val btn_submit = dialog.findViewById<TextView>(R.id.btn_submit)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)

        btn_submit.setOnClickListener{
            deleteFolder(id)
            dialog.dismiss()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).show();
        }

        btn_cancel.setOnClickListener{
            dialog.dismiss()


        }

        dialog.show()

    }

    /**
     * Deletes a folder on the server. Every path through this method (response, failure or a
     * thrown exception) hides the overlay shown by the confirm button.
     */
    private fun deleteFolder(id: Int) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.deleteFolder(id)
            call.enqueue(object : Callback<DeleteFolderResponse> {
                override fun onResponse(
                    call: Call<DeleteFolderResponse>,
                    response: Response<DeleteFolderResponse>
                ) {
                    // A delete counts as successful only when the body's serverResponse has code
                    // 200 and isSuccess is true. For example, code 200 with isSuccess false, or
                    // code 404, leaves the lists unchanged and shows no message.
                    var isResult = false
                    if (response.body() != null) {
                        if (response.body()!!.serverResponse != null) {
                            isResult = response.body()!!.serverResponse!!.code == 200
                        }
                    }
                    if (isResult) {
                        if (response.body()!!.serverResponse.isSuccess) {
                            getArchiveFileFoldersData()

                        }
                    }
                    // Runs whether or not the delete succeeded, so the overlay never stays up
                    // after a reply.
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                }

                // On a network failure the lists are not reloaded; the overlay is hidden and a
                // toast is shown.
                override fun onFailure(call: Call<DeleteFolderResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                    Toast.makeText(

                        this@ViewAllArchieveActivity,

                        "Your Internet is too weak", Toast.LENGTH_SHORT

                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()

            // Hides the overlay here as well, in case building or queuing the call throws.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

        }
    }

    // Reuses the delete dialog layout with restore wording
    private fun archieveFolder(id:Int){
        // Confirmation dialog for restoring the folder with this id. It behaves like the delete
        // dialog, except that confirming calls restoreFolders.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_folder)
        val btn_submit = dialog.findViewById<TextView>(R.id.btn_submit)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)

        // In this layout, the view with id delete is the title and the view with id ed_email is
        // the message, so both are overwritten with restore text.
        val title = dialog.findViewById<TextView>(R.id.delete)
        val tvMessage = dialog.findViewById<TextView>(R.id.ed_email)

        title.text = "Restore"
        tvMessage.text = "Are you sure to Restore this folder"

        btn_submit.setOnClickListener{
            restoreFolders(id)
            dialog.dismiss()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).show();
        }

        btn_cancel.setOnClickListener{
            dialog.dismiss()


        }

        dialog.show()

    }

    /**
     * Restores a folder on the server. It uses the same success rule as deleteFolder (code 200
     * plus isSuccess) and then reloads. The overlay is hidden on every outcome.
     */
    private fun restoreFolders(id:Int){
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.restoreFolders(id)
            call.enqueue(object : Callback<RestoreFolderResponse> {
                override fun onResponse(
                    call: Call<RestoreFolderResponse>,
                    response: Response<RestoreFolderResponse>
                ) {
                    var isResult = false
                    if (response.body() != null) {
                        if (response.body()!!.serverResponse != null) {
                            isResult = response.body()!!.serverResponse!!.code == 200
                        }
                    }
                    if (isResult) {
                        if (response.body()!!.serverResponse.isSuccess) {
                            getArchiveFileFoldersData()

                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE


                }

                override fun onFailure(call: Call<RestoreFolderResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                    Toast.makeText(

                        this@ViewAllArchieveActivity,

                        "Your Internet is too weak", Toast.LENGTH_SHORT

                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()

            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

        }
    }

    /**
     * Sends a RenameFileReq built from the item id, its type string and the new name. On success
     * it reloads the lists and shows the server's result message as a toast.
     */
    private fun renameFileFolder(type_id:Int,type:String,new_name:String) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {

            val call = apiService.renameFileFolder(RenameFileReq(type_id,type,new_name))
            call.enqueue(object : Callback<RenameFileResponse> {
                override fun onResponse(

                    call: Call<RenameFileResponse>,

                    response: Response<RenameFileResponse>

                ) {
                    // The safe-call chain turns a missing body or serverResponse into null, and
                    // null == 200 is false, so only a reply with code 200 goes on to the isSuccess
                    // check.
                    val isResult =
                        response.body()?.serverResponse?.code == 200

                    if(isResult)
                        if(response.body()!!.serverResponse.isSuccess){

                            getArchiveFileFoldersData()
                            // The reload is only queued at this point, so this toast usually
                            // appears before the refreshed lists do.
                            Toast.makeText(applicationContext,response.body()!!.result.message.toString(), Toast.LENGTH_SHORT).show();



                        }

                    // Hides the overlay for every reply, including a rename the server rejected.
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
                }

                override fun onFailure(call: Call<RenameFileResponse>, t: Throwable) {

                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                    Toast.makeText(

                        this@ViewAllArchieveActivity,

                        "Your Internet is too weak", Toast.LENGTH_SHORT

                    ).show()
                }
            })
        } catch (e: Exception) {

            e.printStackTrace()

            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

        }
    }

    /**
     * Requests a download URL for the file with this id and, if the server returns one, opens it
     * in PdfShowLocalActivity. The overlay is hidden on every outcome, even though this method
     * never shows it itself.
     */
    private fun getFileDownloadUrl(id:Int,fileName:String){
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.getFileDownloadUrl(id)
            call.enqueue(object : Callback<FileDownLoadUrlResponse> {
                override fun onResponse(
                    call: Call<FileDownLoadUrlResponse>,
                    response: Response<FileDownLoadUrlResponse>
                ) {
                    var isResult = false
                    if (response.body() != null) {
                        if (response.body()!!.serverResponse != null) {
                            isResult = response.body()!!.serverResponse!!.code == 200
                        }
                    }
                    // Navigation needs code 200, isSuccess true and a non-null download_url. If
                    // any of these is missing, the overlay is hidden and the user sees no message.
                    if (isResult) {
                        if (response.body()!!.serverResponse.isSuccess) {
                            if (response.body()!!.result!!.download_url!= null) {

                                val intent = Intent(this@ViewAllArchieveActivity, PdfShowLocalActivity::class.java)
                                Log.d("dresopmd", "the responswe is " + response.body())

                                // The viewer reads these four extras: the URL as a string, the
                                // display name, the file id, and activtyType set to webViewForUrl.
                                intent.putExtra("pdfFileUrl", "${response.body()!!.result!!.download_url}");
                                intent.putExtra("fileNameResp", fileName);
                                intent.putExtra("fileId", id);
                                intent.putExtra("activtyType", "webViewForUrl");
                                startActivity(intent)
                            }
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
                }

                override fun onFailure(call: Call<FileDownLoadUrlResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                    Toast.makeText(

                        this@ViewAllArchieveActivity,

                        "Your Internet is too weak", Toast.LENGTH_SHORT

                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()

            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide();
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

        }
    }

    /**
     * Clicks on file rows inside folders arrive here. The first value is used as the file id, the
     * same way as in the top-level document list.
     */
    override fun onItemClick(position: Int, fileName: String) {
        getFileDownloadUrl(position,fileName)
    }
}
