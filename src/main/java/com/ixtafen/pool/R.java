package com.ixtafen.pool;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int pool_value_mapping = 2131886097;

        private raw() {
        }
    }

    public static final class string {
        public static final int sp_tag = 2131952212;

        private string() {
        }
    }
}
