package com.belromex.library.provider;

import com.baidao.data.CommonResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface UserPermissionApi {

    // function permissions the user has bought, e.g. "HZFW", "HZFW.aizg"
    @GET("api/permission/user")
    Observable<CommonResult<List<String>>> queryUserPermissions(@Query("token") String token);
}
