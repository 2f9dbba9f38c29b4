/*
 * Retrofit declarations for the web endpoints: profile lookup by user name, GraphQL profile and
 * story queries keyed by stored query hashes, user search, raw download from any URL, and two
 * further endpoints for a story list and data. Each method returns an unexecuted Call that the
 * caller must run.
 */
package com.sc.secretstory.WebService

import com.sc.secretstory.Models.GetDataResponse
import com.sc.secretstory.Models.GetMyProfileResponse
import com.sc.secretstory.Models.GetProfileGeneralResponse
import com.sc.secretstory.Models.GetStoriesResponse
import com.sc.secretstory.Models.GetStoryListRequest
import com.sc.secretstory.Models.GetStoryListResponse
import com.sc.secretstory.Models.SearchResponse
import com.sc.unfollowers.Utils.Constants
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiInterfaceWeb {


    /**
     * The user name is inserted into the path without encoding, so slashes or query characters in
     * it change the request path.
     */
    @GET("/{userName}/?__a=1")
    fun getProfileGeneral(@Path(value = "userName", encoded = true) userId:String):Call<GetProfileGeneralResponse>

    /**
     * With encoded = true, Retrofit does not escape variables, so callers must URL-encode the JSON
     * string themselves; the query hash defaults to Constants.myProfile.
     */
    @GET("/graphql/query/")
    fun getProfile(
        @Query(value = "query_hash", encoded = true) queryHash:String = Constants.myProfile,
        @Query(value = "variables", encoded = true) variables:String
    ):Call<GetMyProfileResponse>

    /**
     * Only username is required. Context, rank_token and include_reel fall back to fixed defaults,
     * and none of the values is escaped by Retrofit.
     */
    @GET("/web/search/topsearch/")
    fun search(@Query(value = "context", encoded = true) context:String = "blended",
               @Query(value = "query", encoded = true) username:String, @Query(value = "rank_token", encoded = true) rank_token:Double? = 0.005254359181237289,
                @Query(value = "include_reel", encoded = true) include_reel:Boolean? = true)
    :Call<SearchResponse>


    // load story of user
    @GET("/graphql/query/")
    fun getStory(
        @Query(value = "query_hash", encoded = true) queryHash: String = Constants.story,
        @Query(value = "variables", encoded = true) variables:String
    ):Call<GetStoriesResponse>

    // download from a full URL
    @GET
    fun download(@Url urlString:String):Call<ResponseBody>

    @POST("/api/getStoryList.php")
    fun getStoryList(@Body body: GetStoryListRequest): Call<GetStoryListResponse>

    @GET("/igul.txt")
    fun getData(): Call<GetDataResponse>
}
