package com.garberen.kangkang.schooltribe.model;

/**
 * 公共接口管理类（文件上传走 utils.oss.UploadHelper，这里只负责取消请求）
 */
public class CommonManage extends BaseManage {
}
