// Stand-in for the host's analytics agent: a statistics event, a name with string parameters.
package com.mopub.common.kstat;

import java.util.LinkedHashMap;
import java.util.Map;

public class KStatEvent {
    private final String name;
    private final Map<String, String> params;

    private KStatEvent(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    /**
     * In the order they were set; a value may be null.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private String name;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Adds every entry; a null map adds nothing.
         */
        public Builder setParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * Puts the entry only when value is not null.
         */
        public Builder setNonnullParams(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public KStatEvent build() {
            return new KStatEvent(name, new LinkedHashMap<>(params));
        }
    }
}
