/*
 * An RxJava Function that turns a list of DiscoverBean into a new list holding only the beans
 * whose container type has its matching content set. apply casts its raw input to a List and
 * passes it to filterBeans. Beans are checked one by one in input order, and the input list is not
 * changed. Only BANNER also requires its content to be non-empty; every other handled type needs
 * just a non-null field, and types with no case are dropped.
 */
package com.lorrenia.quasato.discover.filter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.ContainerType;
import com.lorrenia.quasato.discover.bean.DiscoverBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ContainerFilter implements Function {
    @Override
    public Object apply(Object discoverBeans) throws Exception {
        AppMethodBeat.i(58222);
        // The input must be a List, or the cast throws ClassCastException.
        List<DiscoverBean> result = filterBeans((List) discoverBeans);
        AppMethodBeat.o(58222);
        return result;
    }

    // Keeps only the containers that carry the content their type needs.
    public List<DiscoverBean> filterBeans(List<DiscoverBean> discoverBeans) throws Exception {
        AppMethodBeat.i(58218);
        List<DiscoverBean> filteredBeans = new ArrayList<>();
        // A null input list throws in this loop.
        for (DiscoverBean bean : discoverBeans) {
            // Needed before the switch, since switching on a null enum throws
            // NullPointerException.
            if (bean == null || bean.containerType == null) {
                continue;
            }
            switch (bean.containerType) {
                case BANNER: {
                    // Only this case rejects an empty list, so a banner container with zero
                    // banners is dropped.
                    if (bean.banners != null && !bean.banners.isEmpty()) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case LABEL: {
                    // An empty labels list still passes, since only null is rejected; HASHTAG
                    // works the same way.
                    if (bean.labels != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case HASHTAG: {
                    if (bean.hashtags != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                // Each case from here on keeps the bean when the single field for its type is
                // non-null.
                case POPULAR_LIST: {
                    if (bean.popularBean != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case WORK_CHART: {
                    if (bean.recordingChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case SHARE_CHANNEL_LIST: {
                    if (bean.shareRecordingBean != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case COLLAB_CHART: {
                    if (bean.collabChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case USER_CHART: {
                    if (bean.userChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case FRIEND_CHART: {
                    if (bean.friendChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case STARLIGHT_CHART: {
                    if (bean.starlightChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case WEALTH_CHART: {
                    if (bean.wealthChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
                case PIC_CHART: {
                    if (bean.pictureChart != null) {
                        filteredBeans.add(bean);
                    }
                    break;
                }
            }
        }
        AppMethodBeat.o(58218);
        // Kept beans stay in their input order, and any container type without a case is left out,
        // since the switch has no default.
        return filteredBeans;
    }
}
