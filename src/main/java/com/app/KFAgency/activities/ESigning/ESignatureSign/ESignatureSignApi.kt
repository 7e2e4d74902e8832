package com.app.KFAgency.activities.ESigning.ESignatureSign

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast

import com.app.KFAgency.models.ESigning.AddSignatory.AddSignatoryRequest
import com.app.KFAgency.models.ESigning.AddSignatory.AddSignatoryResponse
import com.app.KFAgency.models.ESigning.UploadFile.UploadFileEsignVerifyResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESignatureSignApi(val context: Context, val uri: Uri,val apiClient: ApiClient) {

    /**
     * Must be set before uploadFiles or addSignatory, or the first listener call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eSignatureSignApiListener: ESignatureSignApiListener

    fun setESignatureSignApiListener(eSignatureSignApiListener: ESignatureSignApiListener) {
        this.eSignatureSignApiListener = eSignatureSignApiListener
    }


   fun uploadFiles(folderId: String) {
       eSignatureSignApiListener.onApiStartCalling()
        // Create a File object from the content URI
        val file = createFileFromContentUri(uri)

       Log.d("filename","the file name is ${file.name}")

        // Create a RequestBody object for the file
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)

        // Create a MultipartBody.Part object for the file
        val fileBody = MultipartBody.Part.createFormData("file", file.name, requestBody)

        // Create a RequestBody object for the folder ID
        val folderIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), folderId)


       // Create a RequestBody object for the document verification flag
       val doc_verify = RequestBody.create("text/plain".toMediaTypeOrNull(), "false")


       // Create a ApiService object for the Retrofit instance
        val apiService = apiClient.sendHeadernew(context).create(ApiService::class.java)

        // Only building and enqueuing the call is guarded; failures while copying the file
        // propagate to the caller, after onApiStartCalling has already fired.
        try {
            // Call the API method to upload the file
            val call = apiService.uploadFileAddSignature(folderIdBody,doc_verify, fileBody)

            call.enqueue(object : Callback<UploadFileEsignVerifyResponse> {
                override fun onResponse(call: Call<UploadFileEsignVerifyResponse>, response: Response<UploadFileEsignVerifyResponse>) {
                    val response = response.body()

                    Log.d("theresponseis","the response ${response}")



                    // Handle the response from the API
                    if (response?.serverResponse?.code ==200 && response?.serverResponse.isSuccess) {

                        // Process the response data if successful
                        eSignatureSignApiListener.onSuccesREsponse(DataContainer(response),"uploadFiles")

                    }

                    // Runs after every HTTP response, successful or not, so the listener can
                    // always end its loading state.
                    eSignatureSignApiListener.onApiresponse()
                }

                override fun onFailure(call: Call<UploadFileEsignVerifyResponse>, t: Throwable) {
                    // Handle network or API failure
                    eSignatureSignApiListener.onApiresponse()
                    Log.d("therrrhbb","the error is ${t} and call ${call}")

                    Toast.makeText(context,"Your Internet is too weak",Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            // Handle exceptions
            e.printStackTrace()
            eSignatureSignApiListener.onApiresponse()
        }
    }


    fun createFileFromContentUri(fileUri: Uri): File {
        Log.d("filename","the file uri is ${fileUri}")
        val returnCursor = context.contentResolver.query(
            fileUri,null, null, null)
        // A null cursor gives an empty name instead of failing.
        val imageName = returnCursor?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            cursor.getString(nameIndex)
        } ?: ""

        context.contentResolver.getType(fileUri)
        Log.d("filename","the file name folder is ${imageName} and uri is ${fileUri}")

        // Throws if the provider returns no stream for the URI.
        val inputStream = context.contentResolver.openInputStream(fileUri)!!
        // Taking only the last path segment keeps the copy directly inside cacheDir, so a display
        // name like "a/b.pdf" is saved as "b.pdf".
        val file = File(context.cacheDir!!, File(imageName).name)

        copyStreamToFile(inputStream, file)

        // copyStreamToFile already closed this stream through use; closing a closed Closeable has
        // no effect.
        inputStream.close()

        return file
    }


    @Throws(IOException::class)
    fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // Both streams are closed even if a read or write throws.
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    // read returns -1 at end of stream, and the last chunk may be partial: 10,000
                    // bytes are written as 4096, 4096 and 1808.
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }



    fun addSignatory(email: String,role: String,file_id:Int){
        eSignatureSignApiListener.onApiStartCalling()
        val apiService = apiClient.sendUpdateHeader(context).create(ApiService::class.java)
        try {
            // Define the request body
            val requestBody = AddSignatoryRequest(email,role,file_id)
            // Make the API call
            val call = apiService.addSignatory(requestBody)
            // Enqueue the call to handle the response asynchronously
            call.enqueue(object : Callback<AddSignatoryResponse> {
                override fun onResponse(
                    call: Call<AddSignatoryResponse>,
                    response: Response<AddSignatoryResponse>
                ) {
                    val responseBody = response.body()
                    // A null body or serverResponse is treated as a failed call; the surrounding try
                    // does not cover callbacks because they run after enqueue returns.
                    if (responseBody?.serverResponse?.isSuccess == true && responseBody?.serverResponse?.code ==200 ) {
                        // Process the response data if successful
                        eSignatureSignApiListener.onApiresponse()
                        eSignatureSignApiListener.onSuccesREsponse(DataContainer(responseBody),"addSignatory")
                    } else {
                        eSignatureSignApiListener.onApiresponse()
                        Toast.makeText(context,responseBody?.serverResponse?.message,Toast.LENGTH_SHORT).show()
                    }

                    Log.d("MainActivity", "response ${responseBody?.serverResponse?.message}")


                }

                override fun onFailure(call: Call<AddSignatoryResponse>, t: Throwable) {
                    eSignatureSignApiListener.onApiresponse()
                    Toast.makeText(context,"Your Internet is too weak",Toast.LENGTH_SHORT).show()
                }
            })
        }catch (e: Exception){
            // Handle exceptions
            e.printStackTrace()
            eSignatureSignApiListener.onApiresponse()
        }

    }

    interface ESignatureSignApiListener{
        fun onApiStartCalling()
        fun onApiresponse()
        /**
         * apiCallName is "uploadFiles" or "addSignatory", telling the listener which call produced
         * the data.
         */
        fun <T> onSuccesREsponse(data:DataContainer<T>,apiCallName: String)
    }


    // Define a data container class to hold the value
    class DataContainer<T>(var data: T) {
        // Setter for the value
        fun setValue(value: T) {
            data = value
        }

        // Getter for the value
        fun getValue(): T {
            return data
        }
    }

}
