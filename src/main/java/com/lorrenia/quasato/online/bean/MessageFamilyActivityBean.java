package com.lorrenia.quasato.online.bean;

import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;

/**
 * Room chat line that shows a family activity of the room.
 */
public class MessageFamilyActivityBean extends MessageBaseBean {
    public FamilyActivityBean bean;

    public MessageFamilyActivityBean(FamilyActivityBean bean) {
        this.bean = bean;
    }
}
