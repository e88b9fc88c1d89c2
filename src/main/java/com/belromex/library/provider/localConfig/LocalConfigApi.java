/*
 * GET calls in two pairs, each pairing a version query with a content query under the same keys.
 * Config files are keyed by platform and packageName. Dictionaries are keyed by merchantCode,
 * serverId, channel and dictKey. All answer through RxJava 1 Observables.
 */
package com.belromex.library.provider.localConfig;

import com.baidao.data.BaseResult;
import com.baidao.data.ConfigResult;
import com.baidao.data.ConfigVersionResult;
import com.baidao.data.GlobalSetting;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface LocalConfigApi {

    /**
     * Answers a ConfigVersionResult for the platform and package, with no config content.
     */
    @GET("api/config/version")
    Observable<ConfigVersionResult> queryConfigVersion(@Query("platform") String platform,
                                                       @Query("packageName") String packageName);

    /**
     * configKeys selects which config files come back in the ConfigResult.
     */
    @GET("api/config/files")
    Observable<ConfigResult> queryConfig(@Query("platform") String platform, @Query("packageName") String packageName,
                                         @Query("configKeys") String configKeys);

    /**
     * The dictionary version comes back as a Long inside BaseResult.
     */
    @GET("api/config/dict/version")
    Observable<BaseResult<Long>> queryDictVersion(@Query("merchantCode") String merchantCode,
                                                  @Query("serverId") String serverId,
                                                  @Query("channel") String channel,
                                                  @Query("dictKey") String dictKey);

    /**
     * Same four keys as queryDictVersion; the dictionary content is parsed as a GlobalSetting.
     */
    @GET("api/config/dict/json")
    Observable<BaseResult<GlobalSetting>> queryDictJson(@Query("merchantCode") String merchantCode,
                                                        @Query("serverId") String serverId,
                                                        @Query("channel") String channel,
                                                        @Query("dictKey") String dictKey);
}
