/*
 * Reply listing pending photos. It reuses ContactUploadBean.DataBean, so upload results and this
 * list share one item shape.
 */
package com.melvitra.www.entity.member;

import com.melvitra.www.entity.response.ContactUploadBean;

import java.util.List;

/**
 * 女神缓存图片 (goddessPhotos)
 */
public class GoddessPhotosBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContactUploadBean.DataBean> photos;//已上传未提交的图片

        public List<ContactUploadBean.DataBean> getPhotos() {
            return photos;
        }
    }
}
