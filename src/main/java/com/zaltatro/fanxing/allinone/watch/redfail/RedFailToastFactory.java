/*
 * Collects a login type and a page through a fluent builder and hands both to the package-private
 * RedFailToast constructor. build() may run with neither set, giving type 0 and a null activity,
 * and then the result's show() does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;
import android.support.v4.app.Fragment;

/** Builds the sign-in progress tip of a login type for a page. */
public class RedFailToastFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int type;
        private Activity activity;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder bindActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Fragment.getActivity() is null once the fragment is detached, which leads to the same
         * do-nothing case.
         */
        public Builder bindFragment(Fragment fragment) {
            return bindActivity(fragment.getActivity());
        }

        public RedFailToast build() {
            return new RedFailToast(activity, type);
        }
    }
}
