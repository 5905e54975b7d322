/*
 * Carries the data for creating a share record: a list of type strings, the shared object's id and
 * a title. Every field starts non-null (an empty list and two empty strings), and getters and
 * setters read and replace them without checks.
 */
package com.valvinor.moushi.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class Net_CreateShareRecordModel extends BaseModel {
    //    shareRecordTypeList  附件类型
    //    shareObjectId  分享的资源id（视频id、户型id等等）
    //    title  标题

    private List<String> shareRecordTypeList = new ArrayList<>();
    private String shareObjectId = "";
    private String title = "";

    public String getShareObjectId() {
        return shareObjectId;
    }

    /**
     * Returns the live list, so adding type strings to the result changes what this object holds
     * without calling the setter.
     */
    public List<String> getShareRecordTypeList() {
        return shareRecordTypeList;
    }

    public String getTitle() {
        return title;
    }

    public void setShareObjectId(String shareObjectId) {
        this.shareObjectId = shareObjectId;
    }

    public void setShareRecordTypeList(List<String> shareRecordTypeList) {
        this.shareRecordTypeList = shareRecordTypeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
