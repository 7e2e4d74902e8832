/*
 * Declares the app's HTTP endpoints as a Retrofit interface, in which each method builds one
 * request from its annotations and returns a Call that has not been sent. A Retrofit instance
 * turns the interface into a proxy. A caller takes a Call from a method and runs it with execute
 * or enqueue, while the instance's converter serialises @Body arguments and parses the typed
 * reply. Requests take four shapes: bodiless GETs and DELETEs, POSTs or PUTs with a serialised
 * body, form-encoded posts, and multipart uploads built from RequestBody and MultipartBody.Part
 * values the caller prepares. The interface holds no state and adds no headers, so the only
 * credentials it carries are arguments such as login bodies and access_token queries.
 */
package com.app.KFAgency.network

import com.app.KFAgency.models.AboutUsResponse
import com.app.KFAgency.models.ActivateListingRequest
import com.app.KFAgency.models.ActivateListingResponse
import com.app.KFAgency.models.AllExternalFAQResponse
import com.app.KFAgency.models.BDResponse
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.BuyerProfileResponse
import com.app.KFAgency.models.BuyerPropertyTypeResponse
import com.app.KFAgency.models.BuyerStampDutyCommResponse
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdProRequest
import com.app.KFAgency.models.CalculateBSDRequest
import com.app.KFAgency.models.CalculateBSDResponse
import com.app.KFAgency.models.CalculateBuyerStampDutyCommRequest
import com.app.KFAgency.models.CalculateHDBBankRequest
import com.app.KFAgency.models.CalculateHDBBankResponse
import com.app.KFAgency.models.CalculateHDBSalesRequest
import com.app.KFAgency.models.CalculateHDBSalesResponse
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.CalculateHousingLoans.calculateHousingLoansReq
import com.app.KFAgency.models.CalculateIncomeWeightRequest
import com.app.KFAgency.models.CalculateIncomeWeightedResponse
import com.app.KFAgency.models.CalculateMaxLoanEligibilityRequest
import com.app.KFAgency.models.CalculateMaxLoanEligilibiltyResponse
import com.app.KFAgency.models.CalculateMaxTenureRequest
import com.app.KFAgency.models.CalculateMaxTenureResponse
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.CalculateMaxValueDependsOnHousingLoanResp
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.calculateMaxValueDependsOnHousingLoanReq
import com.app.KFAgency.models.CalculateProgressiveRequest
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.models.CalculateSaleProceedsResponse
import com.app.KFAgency.models.CalculateSalesProceedRequest
import com.app.KFAgency.models.CalculateTenancyRequest
import com.app.KFAgency.models.CalculateTenancyResponse
import com.app.KFAgency.models.CalculatorResponse
import com.app.KFAgency.models.CarousellLoginRequest
import com.app.KFAgency.models.CarousellLoginResponse
import com.app.KFAgency.models.CompanyEventsResponse
import com.app.KFAgency.models.CountriesResponse
import com.app.KFAgency.models.DeleteMediaFromPropertyGuruResponse
import com.app.KFAgency.models.DeletePortalRequest
import com.app.KFAgency.models.DeletePortalResponse
import com.app.KFAgency.models.DistrictsResponse
import com.app.KFAgency.models.DoccumentNewFirst.AllFiles.AllFilesResponse
import com.app.KFAgency.models.ESigning.AddSignatory.AddSignatoryRequest
import com.app.KFAgency.models.ESigning.AddSignatory.AddSignatoryResponse
import com.app.KFAgency.models.ESigning.ArchieveFile.ArchieveFileResponse
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.ArchieveFileFolderResponse
import com.app.KFAgency.models.ESigning.CreateFolder.CreateFolderResponse
import com.app.KFAgency.models.ESigning.DeleteFolder.DeleteFolderResponse
import com.app.KFAgency.models.ESigning.FileDownLoadUrl.FileDownLoadUrlResponse
import com.app.KFAgency.models.ESigning.GetFolderFiles.GetFolderFileResponse
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileReq
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileResponse
import com.app.KFAgency.models.ESigning.RestoreFolder.RestoreFolderResponse
import com.app.KFAgency.models.ESigning.UploadFile.UplaodFileResponse
import com.app.KFAgency.models.ESigning.UploadFile.UploadFileEsignVerifyResponse
import com.app.KFAgency.models.FixedTenancyRequest
import com.app.KFAgency.models.ForgotPassReponse
import com.app.KFAgency.models.ForgotPassRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.GetCreditCostsResponse
import com.app.KFAgency.models.GetFAQByCategory
import com.app.KFAgency.models.GetGSTResponse
import com.app.KFAgency.models.GetListingDetailsResponse
import com.app.KFAgency.models.GetMessageResponse
import com.app.KFAgency.models.GetModerationStatusResponse
import com.app.KFAgency.models.GetPGListingsResponse
import com.app.KFAgency.models.GetPropertyLocationRequest
import com.app.KFAgency.models.GetPropertyLocationResponse
import com.app.KFAgency.models.GetSTMProPortalsResponse
import com.app.KFAgency.models.GetUserSettingsResponse
import com.app.KFAgency.models.GetWatermarkResponse
import com.app.KFAgency.models.ICBPropertyDetailsResponse
import com.app.KFAgency.models.InternalCategoriesResponse
import com.app.KFAgency.models.LocationListingOneMapResponse
import com.app.KFAgency.models.LocationListingPropertyGuruResponse
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LoginInput
import com.app.KFAgency.models.LoginRequest
import com.app.KFAgency.models.LoginResponse
import com.app.KFAgency.models.LogoutResponse
import com.app.KFAgency.models.MapCountsResponse
import com.app.KFAgency.models.MaxEligibiltyTdsr.GenerateTdsrPdfResponse
import com.app.KFAgency.models.MonthlyRepayments.MonthlyRepaymentResposne
import com.app.KFAgency.models.ProjectDetailsResponse
import com.app.KFAgency.models.ProjectNameRequest
import com.app.KFAgency.models.ProjectSearchRequestByDistrict
import com.app.KFAgency.models.ProjectSearchResponse
import com.app.KFAgency.models.PropertyCategoriesResponse
import com.app.KFAgency.models.PropertyGuruListingResponse
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.PropertyGuruMediaResponse
import com.app.KFAgency.models.RemoveListingResponse
import com.app.KFAgency.models.RentalYieldGrossRequest
import com.app.KFAgency.models.RentalYieldGrossResponse
import com.app.KFAgency.models.RentalYieldNettRequest
import com.app.KFAgency.models.RentalYieldNettResponse
import com.app.KFAgency.models.RepostListingRequest
import com.app.KFAgency.models.RepostListingResponse
import com.app.KFAgency.models.ResetPassRequest
import com.app.KFAgency.models.ResetPassResponse
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.models.STMProGetFurnishingsResponse
import com.app.KFAgency.models.STMProGetPayloadResponse
import com.app.KFAgency.models.STMProGetPortalsListingResponse
import com.app.KFAgency.models.STMProGetPropertyCategoriesResponse
import com.app.KFAgency.models.STMProGetPropertyFeaturesFacilitiesResponse
import com.app.KFAgency.models.STMProGetPropertyFeaturesFurnishingOptionsResponse
import com.app.KFAgency.models.STMProGetPropertyFeaturesUnitFeaturesResponse
import com.app.KFAgency.models.STMProGetPropertySubCategoriesResponse
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.models.STMProUpdateStatusResponse
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentResponse
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentsReq
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SaveSTMProDetailsResponse
import com.app.KFAgency.models.SaveTenancyResponse
import com.app.KFAgency.models.SearchFAQRequest
import com.app.KFAgency.models.SearchProjectResponse
import com.app.KFAgency.models.SellerStampCalculateRequest
import com.app.KFAgency.models.SellerStampCalculateResponse
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.models.SendmailRequest
import com.app.KFAgency.models.SendmailResponse
import com.app.KFAgency.models.ServiceProviderResponse
import com.app.KFAgency.models.ServingPartiesResponse
import com.app.KFAgency.models.Settingmodels.SettingModelsReq
import com.app.KFAgency.models.SettingsResponse
import com.app.KFAgency.models.SoldCompleteListingRequest
import com.app.KFAgency.models.SoldCompleteListingResponse
import com.app.KFAgency.models.TermsConditionsResponse
import com.app.KFAgency.models.TransactionDocumentsRequest
import com.app.KFAgency.models.TransactionDocumentsResponse
import com.app.KFAgency.models.TransactionGuideResponse
import com.app.KFAgency.models.TransactionPropertyTypeResponse
import com.app.KFAgency.models.TrendingProjectIdResponse
import com.app.KFAgency.models.TrendingResponse
import com.app.KFAgency.models.UnitDetailsRequest
import com.app.KFAgency.models.UnitDetailsResponse
import com.app.KFAgency.models.UpdatePortalRequest
import com.app.KFAgency.models.UpdatePortalResponse
import com.app.KFAgency.models.UpdateProfileResponse
import com.app.KFAgency.models.UpdatePropertyInPortalResponse
import com.app.KFAgency.models.UpdateSettingsRequest
import com.app.KFAgency.models.UserDataResponse
import com.app.KFAgency.models.VariableTenancyRequest
import com.app.KFAgency.models.getAllMediaDetailsAPIModels.GetAllMediaDetailsAPIResponseModel

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The path strings use several prefixes: most start with api/, some with /api/, and others with
 * v0/, v1/, els/, commonapi/ or a bare name. Retrofit resolves each one against the base URL of
 * the instance that created the proxy, so a method reaches the path written here only relative to
 * that base URL.
 */
interface ApiService {

    /**
     * A bodiless GET that parses an AboutUsResponse; calling the method alone sends nothing until
     * the returned Call is executed or enqueued.
     */
    @GET("api/about-us-new")
    fun aboutUs(
    ):Call<AboutUsResponse>

    @GET("api/terms-and-conditions")
    fun getTerms(
    ):Call<TermsConditionsResponse>

    /**
     * The converter serialises the LoginRequest into the request body, so the credentials travel
     * in the body and not in the URL.
     */
    @POST("api/login-v2")
    fun login(
        @Body body : LoginRequest
    ): Call<LoginResponse>

    /**
     * Returns the raw ResponseBody with no conversion, so the caller reads the bytes itself; an
     * OkHttp ResponseBody holds the connection until it is read fully or closed.
     */
    @POST("api/verify-login")
    fun validateLoginDetails(
        @Body body : LoginInput
    ): Call<ResponseBody>

    /**
     * Issued as a GET with no parameters and no body, and, like validateLoginDetails, yields an
     * unconverted ResponseBody that the caller must read or close.
     */
    @GET("api/delete-user-mail")
    fun deleteAccount(
    ): Call<ResponseBody>
    @POST("api/forgot-password")
    fun forgotPass(
        @Body body : ForgotPassRequest
    ): Call<ForgotPassReponse>

    @GET("api/logout")
    fun logout(
    ): Call<LogoutResponse>

    @GET("api/calculator/get-calculator-list")
    fun getCalculator(
    ): Call<CalculatorResponse>

    @GET("api/get-gst-value")
    fun getGST(
    ): Call<GetGSTResponse>

    /**
     * The page number goes in the URL and the filter object in the body; for example, page 2 gives
     * POST api/project/search-projects?page=2 with the serialised ProjectSearchRequestByDistrict.
     */
    @POST("api/project/search-projects")
    fun getProjectByDistrict(
        @Query("page") page : Int,
        @Body body : ProjectSearchRequestByDistrict
    ): Call<ProjectSearchResponse>

    @GET("api/project/get-trending-projects")
    fun getTrendingList(
    ): Call<TrendingResponse>

    /**
     * Uses the same path as getTrendingList with the id appended as one segment, so id 42 requests
     * api/project/get-trending-projects/42, and parses a different response type.
     */
    @GET("api/project/get-trending-projects/{id}")
    fun getTrendingProjects(
        @Path("id") id : Int
    ): Call<TrendingProjectIdResponse>

    /**
     * Paged like getProjectByDistrict and parsed into the same ProjectSearchResponse, but posts a
     * ProjectNameRequest to the by-name path.
     */
    @POST("api/project/search-projects-by-name")
    fun getTrendingProjectsByName(
        @Query("page") page : Int,
        @Body body : ProjectNameRequest
    ): Call<ProjectSearchResponse>

    @GET("api/calculator/get-buyer-profiles")
    fun getBuyerProfiles(
    ): Call<BuyerProfileResponse>

    @GET("api/calculator/get-buyer-property-types")
    fun getBuyerPropertyTypes(
    ): Call<BuyerPropertyTypeResponse>

    @GET("api/project/get-project-parameters")
    fun getDistrictList(
    ): Call<DistrictsResponse>

    @POST("api/calculator/calculate-industrial-and-commercial-bsd")
    fun calculateBuyerStampDutyComm(
        @Body body : CalculateBuyerStampDutyCommRequest
    ): Call<BuyerStampDutyCommResponse>

    @POST("api/calculator/calculate-max-loan-eligibility")
    fun calculateMaxLoanEligility(
        @Body body : CalculateMaxLoanEligibilityRequest
    ): Call<CalculateMaxLoanEligilibiltyResponse>

    @POST("api/calculator/calculate-sales-proceed")
    fun calculateSaleProceeds(
        @Body body : CalculateSalesProceedRequest
    ): Call<CalculateSaleProceedsResponse>

    /**
     * Shares its path with saveRentalYieldNett; the two differ only in the request type serialised
     * into the body and the type the reply is parsed into, so the caller picks the variant by the
     * request it holds.
     */
    @POST("api/calculator/save-rental-yield-data")
    fun saveRentalYieldGross(
        @Body body : RentalYieldGrossRequest
    ): Call<RentalYieldGrossResponse>

    /**
     * Same path as saveRentalYieldGross; this variant sends a RentalYieldNettRequest and parses a
     * RentalYieldNettResponse.
     */
    @POST("api/calculator/save-rental-yield-data")
    fun saveRentalYieldNett(
        @Body body : RentalYieldNettRequest
    ): Call<RentalYieldNettResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. With a base URL that
     * has its own path segment, /api/... drops that segment while api/... keeps it, and the other
     * /api/ methods below depend on the same rule.
     */
    @GET("/api/get-folder-files")
    fun getFolderFiles(
    ): Call<GetFolderFileResponse>

    @GET("/api/all-files")
    fun getAllFiles(
    ): Call<AllFilesResponse>


    /**
     * Both values go URL-encoded into the query string of a POST that Retrofit sends with an empty
     * body, and the annotation, not the parameter name, sets the parentFolderId key;
     * createFolder("Q1 Docs", 7) requests
     * /api/create-folder?folder_name=Q1%20Docs&parentFolderId=7.
     */
    @POST("/api/create-folder")
    fun createFolder(
        @Query("folder_name") folder_name : String,
        @Query("parentFolderId") id : Int
    ): Call<CreateFolderResponse>

    /**
     * Takes the same CalculateProgressiveRequest type as calculateProgressivePayments, but posts
     * it to the mortgage-repayment path and parses a MonthlyRepaymentResposne.
     */
    @POST("api/calculator/calculate-monthly-mortgage-repayment")
    fun calculateMonnthlyRepayments(
        @Body body : CalculateProgressiveRequest
    ): Call<MonthlyRepaymentResposne>

    @POST("api/calculator/calculate-progressive-pro-ltv")
    fun calculateHousingLoans(
        @Body body : calculateHousingLoansReq
    ): Call<CalculateHousingLoanResp>

    @POST("api/calculator/calculate-max-loan-tenure-new")
    fun calculateMaxTenure(
        @Body body : CalculateMaxTenureRequest
    ): Call<CalculateMaxTenureResponse>

    @POST("api/calculator/calculate-iwaa-new")
    fun calculateIncomeWeighted(
        @Body body : CalculateIncomeWeightRequest
    ): Call<CalculateIncomeWeightedResponse>

    @POST("api/calculator/get-ltv-limit-limit-percentage")
    fun calculateMaxValueDependsOnHousingLoan(
        @Body body : calculateMaxValueDependsOnHousingLoanReq
    ): Call<CalculateMaxValueDependsOnHousingLoanResp>

    /**
     * Shares the calculate-bsd-and-absd path with calculateBSDPro; this variant sends a
     * CalculateBSDRequest and parses a CalculateBSDResponse.
     */
    @POST("api/calculator/calculate-bsd-and-absd")
    fun calculateBSD(
        @Body body : CalculateBSDRequest
    ): Call<CalculateBSDResponse>

    @POST("api/calculator/calculate-ssd")
    fun calculateSellerStamp(
        @Body body : SellerStampCalculateRequest
    ): Call<SellerStampCalculateResponse>

    @POST("api/calculator/calculate-progressive-payments")
    fun calculateProgressivePayments(
        @Body body : CalculateProgressiveRequest
    ): Call<CalculateProgressiveResponse>

    @POST("api/calculator/save-progressive-payments")
    fun saveProgressivePayments(
        @Body body : SaveProgressivePaymentsReq
    ): Call<SaveProgressivePaymentResponse>

    /**
     * Shares save-tenancy-data with saveVariableTenancy, and both parse SaveTenancyResponse, so
     * the only difference is whether the body is a fixed or a variable tenancy request.
     */
    @POST("api/calculator/save-tenancy-data")
    fun saveFixedTenancy(
        @Body body : FixedTenancyRequest
    ): Call<SaveTenancyResponse>

    @POST("api/calculator/save-tenancy-data")
    fun saveVariableTenancy(
        @Body body : VariableTenancyRequest
    ): Call<SaveTenancyResponse>

    @GET("api/get-app-settings-new")
    fun getSettings(
    ): Call<SettingsResponse>

    @GET("api/calendar/get-company-events")
    fun getCompanyEvents(
    ): Call<CompanyEventsResponse>

    /**
     * The category id goes in the path and the page in the query, so id 3 and page 2 request
     * api/faq/get-faq/3?page=2.
     */
    @GET("api/faq/get-faq/{id}")
    fun getFAQbycategory(
        @Path("id") id : Int,
        @Query("page") page : Int
    ): Call<GetFAQByCategory>

    /**
     * Reuses the response type of getFAQbycategory, so both results can feed the same handling;
     * unlike that method, it sends no page parameter.
     */
    @POST("api/faq/search-faq")
    fun SearcheFaq(
        @Body body : SearchFAQRequest
    ): Call<GetFAQByCategory>

    /**
     * Uses PUT rather than POST, and the serialised ResetPassRequest is the whole body.
     */
    @PUT("api/change-password")
    fun resetPass(
        @Body body : ResetPassRequest
    ): Call<ResetPassResponse>

    @GET("/api/archive-file-folders")
    fun archiveFileFolders(
    ): Call<ArchieveFileFolderResponse>

    /**
     * The folder id travels as the folder_id query parameter on a POST with an empty body;
     * deleteFolder and restoreFolders below follow the same shape against their own root-relative
     * paths.
     */
    @POST("/api/archive-folders")
    fun archiveFolders(
        @Query("folder_id") id : Int
    ): Call<ArchieveFileResponse>

    @POST("/api/delete-folder")
    fun deleteFolder(
        @Query("folder_id") id : Int
    ): Call<DeleteFolderResponse>

    @POST("/api/restore-folders")
    fun restoreFolders(
        @Query("folder_id") id : Int
    ): Call<RestoreFolderResponse>

    /**
     * A POST with the file id as the file_id query parameter and an empty body, parsed into
     * FileDownLoadUrlResponse.
     */
    @POST("/api/get-file-download-url")
    fun getFileDownloadUrl(
        @Query("file_id") id : Int
    ): Call<FileDownLoadUrlResponse>

    @POST("/api/upload-file")
    @Multipart
    fun uploadFile(
        @Part("folder_id") folder_id : RequestBody,
        @Part() image : MultipartBody.Part,
    ): Call<UplaodFileResponse>

    /**
     * The first part is keyed file_id. It is sent together with is_signed instead of the
     * folder_id that uploadFile sends.
     */
    @POST("/api/upload-file")
    @Multipart
    fun uploadFileAddSignature(
        @Part("file_id") file_id : RequestBody,
        @Part("is_signed") is_signed : RequestBody,
        @Part() image : MultipartBody.Part,
    ): Call<UploadFileEsignVerifyResponse>

    /**
     * Root-relative like the other folder operations, but the target is identified in the
     * serialised body rather than in a query parameter.
     */
    @POST("/api/rename-file-folder")
    fun renameFileFolder(
        @Body body: RenameFileReq
    ): Call<RenameFileResponse>

    /**
     * A relative api/ path, unlike the root-relative file and folder calls around it, so it
     * resolves under any path segment in the base URL.
     */
    @POST("api/add-signatory")
    fun addSignatory(
        @Body body : AddSignatoryRequest
    ): Call<AddSignatoryResponse>

    /**
     * Same path as calculateBSD; this variant serialises a CalculateBsdAndAbsdProRequest and
     * parses the reply as CalculateBsdAndAbsdPro.
     */
    @POST("api/calculator/calculate-bsd-and-absd")
    fun calculateBSDPro(
        @Body body : CalculateBsdAndAbsdProRequest
    ): Call<CalculateBsdAndAbsdPro>

    @GET("api/transaction/get-property-types")
    fun getTransactionPropertyTypes(
    ): Call<TransactionPropertyTypeResponse>

    /**
     * Takes the same TransactionDocumentsRequest as getTransactionDocument, so one request object
     * can drive both the guide call and the document call.
     */
    @POST("api/transaction/get-transaction-guide")
    fun getTransactionGuide(
        @Body body : TransactionDocumentsRequest
    ): Call<TransactionGuideResponse>

    @POST("api/transaction/get-transaction-documents")
    fun getTransactionDocument(
        @Body body : TransactionDocumentsRequest
    ): Call<TransactionDocumentsResponse>

    @POST("api/project/mail-files")
    fun sendProjectMail(
        @Body body : SendmailRequest
    ): Call<SendmailResponse>

    /**
     * Reuses SendmailRequest and SendmailResponse from sendProjectMail, but posts to the
     * transaction document-files path.
     */
    @POST("api/transaction/get-transaction-document-files")
    fun getMsgApi(
        @Body body : SendmailRequest
    ): Call<SendmailResponse>

    /**
     * Shares save-hdbsales-proceed with calculateHDBSalesProceedBank; each method sends its own
     * request type and parses its own response type.
     */
    @POST("api/calculator/save-hdbsales-proceed")
    fun calculateHDBSalesProceed(
        @Body body : CalculateHDBSalesRequest
    ): Call<CalculateHDBSalesResponse>

    /**
     * generatePdf, sendReport and generateTdsrPdf all take a GeneratePdfRequest; generatePdf and
     * generateTdsrPdf use the same path and differ only in the type the reply is parsed into.
     */
    @POST("api/calculator/generate-report")
    fun generatePdf(
        @Body body : GeneratePdfRequest
    ): Call<GeneratePdfResponse>

    @POST("api/calculator/send-report")
    fun sendReport(
        @Body body : GeneratePdfRequest
    ): Call<SendReportResponse>

    @POST("api/calculator/save-hdbsales-proceed")
    fun calculateHDBSalesProceedBank(
        @Body body : CalculateHDBBankRequest
    ): Call<CalculateHDBBankResponse>

    @POST("api/calculator/generate-report")
    fun generateTdsrPdf(
        @Body body : GeneratePdfRequest
    ): Call<GenerateTdsrPdfResponse>

    /**
     * A form-encoded POST in which the four fields make up an application/x-www-form-urlencoded
     * body, so the password is in the body and not the URL. The field names follow the shape of an
     * OAuth 2.0 password-grant token request.
     */
    @FormUrlEncoded
    @POST("v1/jwt/login")
    fun loginPropertyGuru(
        @Field("username") username : String,
        @Field("password") password : String,
        @Field("grant_type") grant_type : String,
        @Field("scope") scope : String
    ): Call<PropertyGuruLoginResponse>

    /**
     * All six values go into the query string, including access_token, so the token becomes part
     * of the request URL; limit is passed as text, not as a number.
     */
    @GET("v1/autocomplete")
    fun getPropertyGuruLocationListing(
        @Query("query") query : String,
        @Query("limit") limit : String,
        @Query("objectType") objectType : String,
        @Query("access_token") access_token : String,
        @Query("region") region : String,
        @Query("locale") locale : String,
    ): Call<LocationListingPropertyGuruResponse>

    /**
     * pageNum is the only numeric query; the other three are strings, so flags such as returnGeom
     * are sent as whatever text the caller supplies.
     */
    @GET("commonapi/search")
    fun getOneWebLocationListing(
        @Query("searchVal") searchVal : String,
        @Query("returnGeom") returnGeom : String,
        @Query("getAddrDetails") getAddrDetails : String,
        @Query("pageNum") pageNum : Int
    ): Call<LocationListingOneMapResponse>

    /**
     * The path value fills only part of a segment, after the fixed PG_ prefix, so objectID "12345"
     * requests v1/properties/PG_12345; fetchLocations is sent as true or false.
     */
    @GET("v1/properties/PG_{objectID}")
    fun getPropertyGuruStreetNameListing(
        @Path("objectID") objectID : String,
        @Query("fetchLocations") fetchLocations :  Boolean,
        @Query("access_token") access_token : String,
        @Query("region") region : String,
        @Query("locale") locale : String
    ): Call<LocationListingPropertyGuruStreetResponse>

    /**
     * Every query value, including limit and page, is a String, so the caller converts numeric
     * paging values to text; the eight keys are appended in parameter order.
     */
    @GET("v1/listingManagement")
    fun getPgListings(
        @Query("locale") locale : String,
        @Query("region") region : String,
        @Query("agent") agent :  String,
        @Query("sort") sort : String,
        @Query("status_code") status_code : String,
        @Query("order") order : String,
        @Query("limit") limit : String,
        @Query("page") page : String
    ): Call<GetPGListingsResponse>

    /**
     * The listing id goes in the path, and include_suspended_photos is a Boolean here, sent as
     * true or false.
     */
    @GET("v1/listings/{id}")
    fun getListingDetails(
        @Path("id") id : Int,
        @Query("status_code") status_code : String,
        @Query("include_suspended_photos") include_suspended_photos :  Boolean,
        @Query("region") region : String,
        @Query("locale") locale : String
    ): Call<GetListingDetailsResponse>

    /**
     * Same path as getListingDetails, but include_suspended_photos is an Int sent as digits such
     * as 1, and the query adds show_real_title and access_token; the reply is parsed into a
     * different model.
     */
    @GET("v1/listings/{id}")
    fun getListingDetailsForUpdating(
        @Path("id") id : Int,
        @Query("status_code") status_code : String,
        @Query("show_real_title") show_real_title : String,
        @Query("include_suspended_photos") include_suspended_photos :  Int,
        @Query("region") region : String,
        @Query("locale") locale : String,
        @Query("access_token") access_token : String
    ): Call<GetAllMediaDetailsAPIResponseModel>

    /**
     * Sends ten parts in parameter order: first the caller-built file part, which carries its own
     * name and filename, then nine text parts keyed by the annotation names. Each text part takes
     * its content type from its RequestBody.
     */
    @Multipart
    @POST("v0/media")
    fun postPropertyGuruPhotosFloorPlansMedia(
        @Part mediaFile : MultipartBody.Part,
        @Part("mediaType") mediaType : RequestBody,
        @Part("mediaClass") mediaClass : RequestBody,
        @Part("ownerId") ownerId : RequestBody,
        @Part("userId") userId : RequestBody,
        @Part("sortOrder") sortOrder : RequestBody,
        @Part("statusCode") statusCode : RequestBody,
        @Part("source") source : RequestBody,
        @Part("region") region : RequestBody,
        @Part("locale") locale : RequestBody
    ): Call<PropertyGuruMediaResponse>

    /**
     * mediaFile is nullable, and Retrofit adds no part for a null value, so a link-only upload can
     * send just videoEmbedHtml and the nine text parts to the same v0/media path the photo upload
     * uses.
     */
    @Multipart
    @POST("v0/media")
    fun postPropertyGuruVideoVirtualTourLink(
        @Part mediaFile : MultipartBody.Part?,
        @Part("videoEmbedHtml") videoEmbedHtml : RequestBody,
        @Part("mediaType") mediaType : RequestBody,
        @Part("mediaClass") mediaClass : RequestBody,
        @Part("ownerId") ownerId : RequestBody,
        @Part("userId") userId : RequestBody,
        @Part("sortOrder") sortOrder : RequestBody,
        @Part("statusCode") statusCode : RequestBody,
        @Part("source") source : RequestBody,
        @Part("region") region : RequestBody,
        @Part("locale") locale : RequestBody
    ): Call<PropertyGuruMediaResponse>

    /**
     * The path keeps its trailing slash, and Retrofit sends it as written once it is resolved
     * against the base URL.
     */
    @POST("els/v2/login/")
    fun loginCarousell(
        @Body body: CarousellLoginRequest
    ): Call<CarousellLoginResponse>

    /**
     * The region is fixed in the path string as region=sg, while most listing calls below take
     * region as a parameter; Retrofit keeps this static query and appends nothing else to it.
     */
    @POST("v1/listings?region=sg")
    fun postPropertyGuruListing(
        @Body body: STMProPayloadRequest
    ): Call<PropertyGuruListingResponse>

    /**
     * The id fills the path ahead of the fixed region=sg query; for example, id 987 sends PUT
     * v1/listings/987?region=sg with an STMProPayloadRequest body, the same request type that the
     * create call above posts.
     */
    @PUT("v1/listings/{id}?region=sg")
    fun updatePropertyGuruListing(
        @Path("id") id : Int,
        @Body body: STMProPayloadRequest
    ): Call<PropertyGuruListingResponse>

    /**
     * A DELETE with no body; both values travel in the query string, and mediaId is a single
     * String.
     */
    @DELETE("v1/media")
    fun deleteMediaFromPropertyGuruListing(
        @Query("region") region : String,
        @Query("mediaId") mediaId : String
    ): Call<DeleteMediaFromPropertyGuruResponse>

    /**
     * The id goes in the path and the region in the query, so id 55 with "sg" sends DELETE
     * v1/listing/past/55?region=sg.
     */
    @DELETE("v1/listing/past/{id}")
    fun getRemoveListing(
        @Path("id")id : Int,
        @Query("region") region: String,
    ):Call<RemoveListingResponse>

    /**
     * region is a query parameter, while the listing selection goes in the serialised body;
     * activateListings below has the same shape.
     */
    @POST("v1/listings/repost")
    fun getRepostListing(
        @Query("region") region: String,
        @Body repostListingRequest: RepostListingRequest
    ):Call<RepostListingResponse>

    @POST("v1/listing/activate")
    fun activateListings(
        @Query("region") region: String,
        @Body activateListingRequest: ActivateListingRequest
    ):Call<ActivateListingResponse>

    /**
     * getSoldCompleteListing and getUnlistDeactivateListing build identical requests with the same
     * path, parameter and body types, so the two differ only in the contents of the
     * SoldCompleteListingRequest.
     */
    @POST("v1/listingManagement/delist")
    fun getSoldCompleteListing(
        @Query("region") region: String,
        @Body soldCompleteListingRequest: SoldCompleteListingRequest
    ):Call<SoldCompleteListingResponse>

    @POST("v1/listingManagement/delist")
    fun getUnlistDeactivateListing(
        @Query("region") region: String,
        @Body soldCompleteListingRequest: SoldCompleteListingRequest
    ):Call<SoldCompleteListingResponse>

    @GET("api/stm-pro/get-portals")
    fun getPortalsListing(
    ): Call<STMProGetPortalsListingResponse>

    /**
     * Same path as getPropertyCategoriesListing; the two parse the same reply into different
     * models, PropertyCategoriesResponse here and STMProGetPropertyCategoriesResponse there.
     */
    @GET("api/stm-pro/get-property-categories")
    fun getPropertyCategories(
    ): Call<PropertyCategoriesResponse>

    @GET("api/stm-pro/get-property-categories")
    fun getPropertyCategoriesListing(
    ): Call<STMProGetPropertyCategoriesResponse>

    /**
     * The id goes in the path, so 4 requests api/stm-pro/get-property-sub-categories/4; the
     * furnishing, facility, furnishing-option and unit-feature lookups below take their id the
     * same way.
     */
    @GET("api/stm-pro/get-property-sub-categories/{id}")
    fun getPropertySubCategoriesListing(
        @Path("id") id : Int
    ): Call<STMProGetPropertySubCategoriesResponse>

    @GET("api/stm-pro/get-furnishings/{id}")
    fun getFurnishingsListing(
        @Path("id") id : Int
    ): Call<STMProGetFurnishingsResponse>

    @GET("api/stm-pro/get-facilities/{id}")
    fun getFacilitiesListing(
        @Path("id") id : Int
    ): Call<STMProGetPropertyFeaturesFacilitiesResponse>

    @GET("api/stm-pro/get-furnishing-options/{id}")
    fun getFurnishingOptionsListing(
        @Path("id") id : Int
    ): Call<STMProGetPropertyFeaturesFurnishingOptionsResponse>

    @GET("api/stm-pro/get-unit-features/{id}")
    fun getUnitFeaturesListing(
        @Path("id") id : Int
    ): Call<STMProGetPropertyFeaturesUnitFeaturesResponse>

    @POST("api/stm-pro/get-unit-details")
    fun getUnitDetailsListing(
        @Body body : UnitDetailsRequest
    ): Call<UnitDetailsResponse>

    /**
     * updateSTMProDetails below posts the same SaveSTMProDetailsRequest to a different path and
     * parses the same response type.
     */
    @POST("api/stm-pro/save-stm-pro-details")
    fun saveSTMProDetails(
        @Body body : SaveSTMProDetailsRequest
    ): Call<SaveSTMProDetailsResponse>

    @POST("api/stm-pro/update-property-listing")
    fun updateSTMProDetails(
        @Body body : SaveSTMProDetailsRequest
    ): Call<SaveSTMProDetailsResponse>

    @POST("api/stm-pro/update-property-media")
    fun updateSTMProDetailsMedia(
    ): Call<SaveSTMProDetailsResponse>

    /**
     * Same path as saveSTMProDetails, but serialises a SettingModelsReq instead of a
     * SaveSTMProDetailsRequest.
     */
    @POST("api/stm-pro/save-stm-pro-details")
    fun saveSTMProDetails2(
        @Body body : SettingModelsReq
    ): Call<SaveSTMProDetailsResponse>

    /**
     * Parts are emitted in parameter order: the stm_pro_id and local_id text parts, then every
     * element of each array in turn. Each array element supplies its own part name, and an empty
     * array adds no parts, so a caller with no videos passes an empty array rather than leaving
     * the argument out.
     */
    @Multipart
    @POST("api/stm-pro/save-stm-pro-files")
    fun saveSTMProDetailsMedia(
        @Part("stm_pro_id") stmProID : RequestBody,
        @Part("local_id") local_id : RequestBody,
        @Part photoWithNoWatermarkImage: Array<MultipartBody.Part>,
        @Part photoImage: Array<MultipartBody.Part>,
        @Part floorPlansImage: Array<MultipartBody.Part>,
        @Part video: Array<MultipartBody.Part>,
        @Part vr: Array<MultipartBody.Part>

    ): Call<SaveSTMProDetailsResponse>

    /**
     * Same part layout as saveSTMProDetailsMedia, posted to the update-property-media path, with
     * the same rules for part names and empty arrays.
     */
    @Multipart
    @POST("api/stm-pro/update-property-media")
    fun updatePropertyMedia_STM(
        @Part("stm_pro_id") stmProID : RequestBody,
        @Part("local_id") local_id : RequestBody,
        @Part photoWithNoWatermarkImage: Array<MultipartBody.Part>,
        @Part photoImage: Array<MultipartBody.Part>,
        @Part floorPlansImage: Array<MultipartBody.Part>,
        @Part video: Array<MultipartBody.Part>,
        @Part vr: Array<MultipartBody.Part>

    ): Call<SaveSTMProDetailsResponse>

    /**
     * A smaller variant of saveSTMProDetailsMedia on the same path, sending only stm_pro_id plus
     * the photo and floor-plan arrays, with no local_id part.
     */
    @Multipart
    @POST("api/stm-pro/save-stm-pro-files")
    fun saveSTMProDetailsMedia2(
        @Part("stm_pro_id") stmProID : RequestBody,
        @Part photoImage: Array<MultipartBody.Part>,
        @Part floorPlansImage: Array<MultipartBody.Part>
    ): Call<SaveSTMProDetailsResponse>

    @POST("api/stm-pro-map/get-property-by-location")
    fun getPropertyByLocation(
        @Body body : GetPropertyLocationRequest
    ): Call<GetPropertyLocationResponse>

    /**
     * Takes the same GetPropertyLocationRequest as getPropertyByLocation, but adds a page query
     * and parses a SearchProjectResponse.
     */
    @POST("api/stm-pro-map/search-stmpros")
    fun getPropertySearchByLocation(
        @Query("page") page : Int,
        @Body body : GetPropertyLocationRequest
    ): Call<SearchProjectResponse>

    @GET("api/transaction/get-other-documents")
    fun GetOtherDocuments(
    ): Call<TransactionDocumentsResponse>

    @GET("api/stm-pro-map/get-counts")
    fun getMapCounts(
    ): Call<MapCountsResponse>

    /**
     * Form-encoded with a single id field, so the body is just that field, such as id=17.
     */
    @POST("api/stm-pro/payload/propertyguru")
    @FormUrlEncoded
    fun getSTMProPayload(
        @Field("id") id : Int
    ): Call<STMProGetPayloadResponse>

    /**
     * Each list element becomes its own portal_id[] field, so [2, 5] adds portal_id[]=2 and
     * portal_id[]=5 after the two id fields. The form encoder percent-encodes the brackets in the
     * field name, and an empty list adds no portal field.
     */
    @POST("api/stm-pro/update-property-in-portal")
    @FormUrlEncoded
    fun updatePropertyInPortal(
        @Field("propertyguru_id") propertyguru_id : Int,
        @Field("s_t_m_pros_id") s_t_m_pros_id : Int,
        @Field("portal_id[]") portal_id : ArrayList<Int>
    ): Call<UpdatePropertyInPortalResponse>

    @POST("api/stm-pro/get-stmpro-portals")
    @FormUrlEncoded
    fun getListedOnSTMProPortals(
        @Field("stm_pro_id") stm_pro_id : Int
    ): Call<GetSTMProPortalsResponse>

    /**
     * status is free text, sent as given alongside s_t_m_pros_id in a form-encoded body.
     */
    @FormUrlEncoded
    @POST("api/stm-pro/update-status")
    fun stmproUpdateStatus(
        @Field("status") status : String,
        @Field("s_t_m_pros_id") s_t_m_pros_id : Int
    ): Call<STMProUpdateStatusResponse>

    /**
     * listingIds is a single Int, so one call asks about exactly one listing.
     */
    @GET("v1/sg/listingPrices")
    fun getCreditCosts(
        @Query("listingIds") listingIds : Int
    ): Call<GetCreditCostsResponse>

    @GET("api/get-message/{id}")
    fun getSMSMessage(
        @Path("id") id : Int
    ): Call<GetMessageResponse>

    @GET("api/service-provider/get-categories")
    fun getServiceProvidersCategories (
    ): Call<ServiceProviderResponse>

    // Internal Categories
    @GET("api/faq/internal-categories")
    fun InternalCategories (
    ): Call<InternalCategoriesResponse>

    @GET("api/transaction/get-serving-parties/{id}")
    fun getServingPartiesByPropertyType (
        @Path("id") id : Int
    ): Call<ServingPartiesResponse>

    /**
     * A bare relative path with no api/ or version prefix, so it resolves directly under the base
     * URL's path.
     */
    @POST("CalPropertyTenancy")
    fun calculateTenancyStampCalculator(
        @Body body: CalculateTenancyRequest
    ):Call<CalculateTenancyResponse>

    @GET("api/project/get-project-details/{id}")
    fun getProjectDetails (
        @Path("id") id : Int
    ): Call<ProjectDetailsResponse>

    @GET("api/get-user-settings")
    fun getUserSettings (
    ): Call<GetUserSettingsResponse>

    /**
     * Posts an UpdateSettingsRequest and parses the reply as GetUserSettingsResponse, the same
     * type getUserSettings returns.
     */
    @POST("api/set-user-settings")
    fun updateUserSettings(
        @Body body: UpdateSettingsRequest
    ):Call<GetUserSettingsResponse>

    @POST("api/delete-portal-logins")
    fun deletePortal(
        @Body body: DeletePortalRequest
    ):Call<DeletePortalResponse>

    @POST("api/update-portal-logins")
    fun updatePortal(
        @Body body: UpdatePortalRequest
    ):Call<UpdatePortalResponse>

    @GET("api/business-development/get-categories")
    fun getBDCategories(
    ):Call<BDResponse>

    /**
     * getUserWatermark and getWatermark send identical GET requests and parse the same type.
     */
    @GET("api/stm-pro/watermark")
    fun getUserWatermark(
    ):Call<GetWatermarkResponse>

    @GET("api/stm-pro/watermark")
    fun getWatermark(
    ):Call<GetWatermarkResponse>

    @GET("api/me")
    fun getUserData(
    ):Call<UserDataResponse>

    /**
     * getBackgroundOldImage and getBackgroundImage differ only in their path, the latter ending in
     * -new; both take the id as a path segment and parse a BackgroundImageResponse.
     */
    @GET("api/get-banner-background/{id}")
    fun getBackgroundOldImage(
        @Path("id") id : Int
    ):Call<BackgroundImageResponse>

    @GET("api/get-banner-background-new/{id}")
    fun getBackgroundImage(
        @Path("id") id : Int
    ):Call<BackgroundImageResponse>

    @GET("api/location/countries")
    fun getCountries(
    ): Call<CountriesResponse>

    /**
     * Sends a single part whose name and filename come from the MultipartBody.Part the caller
     * builds, with no other fields.
     */
    @POST("api/update-profile")
    @Multipart
    fun ProfileImageUpload(
        @Part image : MultipartBody.Part
    ): Call<UpdateProfileResponse>


    @GET("api/stm-pro/stmpros-detail/{id}")
    fun getICBPropertyDetails(
        @Path("id") id : Int
    ): Call<ICBPropertyDetailsResponse>


    /**
     * Paged through the page query, so page 1 requests api/stm-pro/stmpros-list?page=1.
     */
    @GET("api/stm-pro/stmpros-list")
    fun restoreListingsFromOurServer(
        @Query("page") page : Int
    ): Call<RestoreListingResponse>

    /**
     * mediaIds is a single String, so the caller must already have joined any list of ids into one
     * value.
     */
    @GET("v1/media/moderation/status")
    fun getModerationStatus(
        @Query("region") region: String,
        @Query("mediaIds") mediaIds: String
    ): Call<GetModerationStatusResponse>


    /**
     * A bodiless GET with no category or page, unlike the per-category getFAQbycategory.
     */
    @GET("api/faq/external-faq")
    fun AllExternalFaq(
    ): Call<AllExternalFAQResponse>

}
