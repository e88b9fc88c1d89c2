package com.baidao.data;

import java.util.List;

/** Version of each server-side config file. */
public class ConfigVersionResult extends BaseResult<List<ConfigVersionResult.ConfigVersion>> {

    public static class ConfigVersion {
        public String key;
        public long version;
    }
}
