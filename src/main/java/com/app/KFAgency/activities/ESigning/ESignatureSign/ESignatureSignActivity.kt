/*
 * Builds the list of signatories for one e-signing document and submits it. Each row in dataList,
 * which is shared with SignatoryAdapter, gets a role from TypeOfRoleActivity and a name from a
 * dialog; adapterPositions remembers which row's role picker is open until onActivityResult
 * returns. On submit, the file is uploaded first, and the user_document_id from that response
 * drives one addSignatory call per row. ESignatureSignApi reports back through a listener, which
 * shows the loading overlay when a call starts and hides it when the response arrives. The "uri"
 * extra must be read before initializer runs, because the API object is built from it.
 */
package com.app.KFAgency.activities.ESigning.ESignatureSign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.TypeOfRole.TypeOfRoleActivity
import com.app.KFAgency.models.ESigning.AddSignatory.AddSignatoryResponse
import com.app.KFAgency.models.ESigning.UploadFile.UploadFileEsignVerifyResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.NetworkHelper
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

class ESignatureSignActivity : AppCompatActivity(), View.OnClickListener {

    val rv_buyerProfile: RecyclerView by bindView(R.id.rv_signatory)
    lateinit var layoutManager: LinearLayoutManager
    lateinit var apiClient: ApiClient
    lateinit var eSignatureSignApi:ESignatureSignApi
    /**
     * Index of the row whose role picker is open; set in onItemNationClick and read when request
     * 499 returns.
     */
    var adapterPositions = 0
    private var signatoryAdapter: SignatoryAdapter? = null
    /**
     * The same list instance is handed to SignatoryAdapter, so every add, remove or edit here must
     * be followed by an adapter notify call to show on screen.
     */
    val dataList= ArrayList<SignatoryData>()
    val ll_addAddtionalBorrower1: LinearLayout by bindView(R.id.ll_addAddtionalBorrower1)
    val avi2: AVLoadingIndicatorView by bindView(R.id.avi2)
    var uri :Uri?=null
    /**
     * Falls back to 0 when the launching intent has no "fileId" extra, and that 0 is then sent as
     * the upload id.
     */
    var fileId:Int=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esignature_sign)
        // Runs first so uri is set before initializer builds ESignatureSignApi from it.
        getDataFromIntent()
        initializer()
        setRecycleView()

    }

    private fun getDataFromIntent() {
        uri = intent.getParcelableExtra("uri")
        fileId = intent.getIntExtra("fileId",0)
    }

    private fun initializer() {
        apiClient = ApiClient()
        // Without a "uri" extra, let yields null and the !! throws, so this screen requires that
        // extra.
        eSignatureSignApi = uri?.let { ESignatureSignApi(this,it,apiClient) }!!
        ll_addAddtionalBorrower1.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSelectRole2).setOnClickListener {
            val intent = Intent(this, TypeOfRoleActivity::class.java)
            // Order 6 with the list below is the second-role picker; its answer comes back under
            // request code 500, separate from the per-row picker (order 5, code 499).
            intent.putExtra("order",6)
            intent.putStringArrayListExtra("country_list", arrayListOf("Main Salesperson","Co-broker", "Not a Signatory",
                "Note: Please do not witness if not physically present with Signatory. OTPs require wet-ink signatures.",
                "Landlord 1 Witness", "Landlord 2 Witness","Tenant 1 Witness", "Tenant 2 Witness","Seller 1 Witness", "Seller 2 Witness",
                "Buyer 1 Witness", "Buyer 2 Witness"))
            startActivityForResult(intent, 500)
        }

        findViewById<LinearLayout>(R.id.ll_calculate).setOnClickListener {
            Log.d("ResponseInterface","item clicked the uri is $uri")
            // signatoryAdapter is only assigned in setRecycleView, which onCreate runs right after
            // this method and before any click can arrive.
            signatoryAdapter!!.validateUI(true)
            // Nothing is sent while a row still shows the placeholder role or has no email.
            if (dataList.none { it.profile_name == "Select Role" || it.email == "" })
              eSignatureSignApi.uploadFiles(fileId.toString())
        }

        eSignatureSignApi.setESignatureSignApiListener(object:ESignatureSignApi.ESignatureSignApiListener{
            override fun <T> onSuccesREsponse(data: ESignatureSignApi.DataContainer<T>, apiCallName: String) {
                if(apiCallName=="uploadFiles"){
                    val result=data.getValue() as UploadFileEsignVerifyResponse
                    // Upload and signatory calls are chained: the document id only exists after
                    // the upload succeeds, so rows can't be sent before this point.
                    val user_document_id = result.result.user_document_id
                    val userDocumentId = user_document_id?.toInt()
                    // A null document id ends the chain here, and no signatory is added.
                    if (userDocumentId != null) {
                        // One addSignatory request per row, in list order, and all of them carry
                        // the same document id.
                        dataList.forEach { eSignatureSignApi.addSignatory(it.email, it.profile_name, userDocumentId) }
                    }
                }else if(apiCallName=="addSignatory"){
                    val result=data.getValue() as AddSignatoryResponse
                    Log.d("ResponseInterface","result response data is $result")


                }
               }

            // Pairs with onApiStartCalling and undoes its overlay and spinner once a response
            // arrives.
            override fun onApiresponse() {
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility=View.GONE
                avi2.hide()
                avi2.visibility=View.GONE
                Log.d("ResponseInterface","result succesfull")
            }

            // The transparent overlay covers the screen while a call is running, and the spinner
            // shows that work is in progress.
            override fun onApiStartCalling() {
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility=View.VISIBLE
                avi2.visibility=View.VISIBLE
                avi2.show()
            }

        })

    }

    private fun setRecycleView() {
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_buyerProfile.layoutManager = layoutManager
        signatoryAdapter = SignatoryAdapter(dataList,this)
        rv_buyerProfile.adapter = signatoryAdapter

        // The adapter calls back here for row actions, and each callback passes the row's position
        // in dataList.
        signatoryAdapter!!.setAdapterListener(object : SignatoryAdapter.SignatoryAdapterListener {
            override fun onLayoutClick(llItem: RelativeLayout) {
            }

            override fun removeItem(position: Int) {
                removeSignatory(position)
            }
            override fun onItemNationClick(individualBuyerBean: SignatoryData, position: Int) {
                val intent = Intent(this@ESignatureSignActivity, TypeOfRoleActivity::class.java)
                intent.putExtra("order",5)
                adapterPositions=position
                intent.putStringArrayListExtra("country_list", arrayListOf("Landlord 1", "Landlord 2", "Tenant 1",
                    "Tenant 2","Seller 1", "Seller 2","Buyer 1", "Buyer 2", "Landlord Witness 1","Landlord Witness 2",
                    "Tenant Witness 1", "Tenant Witness 2","Seller Witness 1", "Seller Witness 2",
                    "Buyer Witness 1", "Buyer Witness 2","Co-broker"))
                startActivityForResult(intent, 499)

            }

            override fun keyInNameClick(position: Int) {
                showDialogKeyInNameName(position)

            }

        })
       // The screen opens with one placeholder row, id 1, with its role and name still unset.
       dataList.add(SignatoryData(1, "Select Role", 0,"Key In Name",""))
        if(dataList.size == 1) {
            signatoryAdapter!!.notifyItemInserted(1)
            signatoryAdapter!!.notifyItemChanged(1)
        }

        // A missing connection only triggers a warning; the screen still loads, and later calls go
        // ahead anyway.
        if (!NetworkHelper.getInstance().isNetworkAvailable(this)) {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside it, so it closes only through submit or
     * cancel.
     */
    private fun showDialogKeyInNameName(position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.key_name_dialog)
        val btn_submit = dialog.findViewById(R.id.btn_submit) as Button
        val btn_cancel = dialog.findViewById(R.id.btn_cancel) as Button
        val ed_email = dialog.findViewById(R.id.ed_email) as EditText


        btn_submit.setOnClickListener {
            if(ed_email.text.toString() == null ||  ed_email.text.toString() == ""){
                Toast.makeText(applicationContext, "Can not be empty", Toast.LENGTH_SHORT).show()
            }  else {
                // The name is written straight into the row's SignatoryData, and
                // notifyDataSetChanged then redraws it.
                dataList.get(position).keyInName = ed_email.text.toString()
                dialog.dismiss()
                signatoryAdapter?.notifyDataSetChanged()
            }
        }

        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Backing out of the role picker returns no role, which leaves the rows as they are.
        if (resultCode != Activity.RESULT_OK) return

        // 499: role chosen for a signatory row, 500: role chosen for the second role field
        when (requestCode) {
            499 -> {
                val intent = Intent()
                // The picker hands back the chosen text; the row index comes from
                // adapterPositions, not from the result intent.
                var valueName = if (data != null) data.getStringExtra("signtoryName") else null
                val individualBuyerBean= dataList.get(adapterPositions)
                // A picked role always comes back under "signtoryName".
                individualBuyerBean.profile_name = valueName!!

                signatoryAdapter!!.notifyItemChanged(adapterPositions)

                // Marks this activity's own result as OK with an empty intent for whoever launched
                // it; the activity itself stays open.
                setResult(Activity.RESULT_OK, intent)
            }
            500 -> {
                val intent = Intent()
                var valueName = if (data != null) data.getStringExtra("signtoryName") else null
                // Unlike the row branch, a missing extra here just clears the field instead of
                // throwing.
                findViewById<TextView>(R.id.tvSelectRole2).setText(valueName)

                setResult(Activity.RESULT_OK, intent)


            }


        }
    }

    /**
     * Called with an adapter position; notifyDataSetChanged after the removal also redraws the
     * rows below, whose positions have shifted down by one.
     */
    private fun removeSignatory(position: Int) {

        dataList.removeAt(position)
        signatoryAdapter!!.notifyItemRemoved(position)
        signatoryAdapter!!.notifyDataSetChanged()
    }


    /**
     * Rows are capped at 10, and a Toast is shown when the user tries to go past that.
     */
    private fun addSignatory() {
        if(dataList.size>=10){
            Toast.makeText(this, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
            return
        }
        // Each new row's id is its 1-based place at the time it is added (size 3 gives id 4). The
        // id follows the list size, not the highest id, so with rows 1, 2, 3, removing row 1 and
        // adding again gives a second id 3.
        if(dataList.size==0) {
            dataList.add(SignatoryData(1, "Select Role", 0,"Key In Name","" ))

        } else  if(dataList.size==1) {
            dataList.add(SignatoryData(2, "Select Role", 0,"Key In Name","" ))

        } else  if(dataList.size==2) {
            dataList.add(SignatoryData(3, "Select Role", 0, "Key In Name","" ))

        } else  if(dataList.size==3) {
            dataList.add(SignatoryData(4, "Select Role", 0,"Key In Name","" ))

        } else  if(dataList.size==4) {
            dataList.add(SignatoryData(5, "Select Role", 0, "Key In Name","" ))

        } else  if(dataList.size==5) {
            dataList.add(SignatoryData(6, "Select Role", 0, "Key In Name","" ))

        } else  if(dataList.size==6) {
            dataList.add(SignatoryData(7, "Select Role", 0,"Key In Name","" ))

        } else  if(dataList.size==7) {
            dataList.add(SignatoryData(8, "Select Role", 0, "Key In Name","" ))

        }else  if(dataList.size==8) {
            dataList.add(SignatoryData(9, "Select Role", 0, "Key In Name","" ))

        }else  if(dataList.size==9) {
            dataList.add(SignatoryData(10, "Select Role", 0, "Key In Name","" ))

        }
        signatoryAdapter!!.validateUI1(false)
        signatoryAdapter!!.notifyItemInserted(dataList.size - 1)
        signatoryAdapter!!.notifyItemChanged(dataList.size - 1)
    }

    /**
     * Walks the whole view tree recursively and adds a touch listener to every view that isn't an
     * EditText, so tapping outside a field hides the keyboard.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this@ESignatureSignActivity)
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs.
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // If no view has focus, the token is null and no window is named.
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }
    override fun onClick(v: View?) {
        // Only the add-row button is routed here; any other id matches no branch and does nothing.
        when (v!!.id) {
            R.id.ll_addAddtionalBorrower1-> addSignatory()

        }
    }

}
