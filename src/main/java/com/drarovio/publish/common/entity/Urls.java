/*
 * Request addresses built by joining one of two base hosts to fixed paths. Every server_url
 * address carries the Api prefix, while uploads, camera calls and the version and config JSON
 * files go to resource_server_url without it. The base hosts can be reassigned, but each address
 * is computed once, when its class is initialized, so a later reassignment does not change
 * addresses already built.
 */
package com.drarovio.publish.common.entity;

public class Urls {

    /**
     * These two fields are not final, so the addresses below are not compile-time constants;
     * static initialization evaluates them in textual order, after these fields are set.
     */
    public static String resource_server_url = "http://resource.example";
    public static String server_url = "http://server.example";
    /**
     * Api is a compile-time constant, so every address that uses it gets the same prefix
     * regardless of initialization timing.
     */
    private static final String Api = "/Api2";

    /**
     * Resource-server paths start with /Api rather than the /Api2 prefix held in Api.
     */
    public static final String upload_resource_url = resource_server_url + "/Api/Upload/Supervision";
    /**
     * These two addresses point to static JSON files under /Uploads/Setup instead of an API route.
     */
    public static final String check_version_url = resource_server_url + "/Uploads/Setup/public_version.json";
    public static final String get_config_url = resource_server_url + "/Uploads/Setup/configs.json";
    /**
     * Built as server_url, then /Api2, then /App/device_info.
     */
    public static final String device_url = server_url + Api + "/App/device_info";
    public static final String feedback_url = server_url + Api + "/Feedback/submit";

    //数据访问接口
    public static final String district_list_url = server_url + Api + "/District/list";                   //街道列表
    public static final String enterprise_list_url = server_url + Api + "/Enterprise/list";                 //企业列表
    public static final String enterprise_detail_url = server_url + Api + "/Enterprise/detail";             //企业详细信息
    public static final String news_list_url = server_url + Api + "/ArticlePublic/list";                  //新闻列表
    public static final String news_top_url = server_url + Api + "/ArticlePublic/recommend_list";         //新闻轮播图
    public static final String district_statistics_url = server_url + Api + "/EnterpriseCamera/district_statistics";            //按街道统计学校
    public static final String camera_category_statistics_url = server_url + Api + "/EnterpriseCamera/camera_category_statistics";           //按摄像头分类统计学校
    public static final String enterprise_camera_url = server_url + Api + "/EnterpriseCamera/list";            //全部摄像头列表
    public static final String district_school_statistics_url = server_url + Api + "/EnterpriseCamera/district_school_statistics";         //按街道统计企业
    public static final String camera_category_school_statistics_url = server_url + Api + "/EnterpriseCamera/camera_category_school_statistics";                 //按摄像头分类统计企业

    //获取摄像头实时预览
    public static final String get_camera_url = resource_server_url + "/Api/Camera/getCameraUrl";             //获取摄像头数据
    public static final String get_camera_online = resource_server_url + "/Api/Camera/postCameraOnline";      //巡检设备在线

    //宴会 数据接口
    public static class Feast {
        //加载数据
        public static final String area_all_url = server_url + Api + "/Village/statistic";                              //场区
        public static final String area_token_url = server_url + Api + "/Village/list_by_feast_assistant_id";            //场区
        public static final String chef_all_url = server_url + Api + "/FeastChef/all";                                  //大厨
        public static final String chef_token_url = server_url + Api + "/FeastChef/list_by_feast_assistant";            //大厨
        public static final String assistant_all_url = server_url + Api + "/FeastAssistant/all";                        //宴会助理人员
        public static final String assistant_token_url = server_url + Api + "/FeastAssistant/list_by_feast_assistant_id";        //宴会助理人员
        public static final String nous_url = server_url + Api + "/Article/list";                                       //问答笔记
        public static final String assistant_login_url = server_url + Api + "/FeastAssistant/login";                    //登录
        public static final String assistant_editpsw_url = server_url + Api + "/FeastAssistant/change";                 //修改密码
        /**
         * The four statistics addresses form pairs: a general one and an _assistant variant, one
         * pair for records and one for guidance results.
         */
        public static final String get_record_statistics = server_url + Api + "/Statistic/feast_record";                 //补助申报对应的统计数据
        public static final String get_guide_statistics = server_url + Api + "/Statistic/feast_guidance_result";         //指导检查对应的统计数据
        public static final String get_record_statistics_assistant = server_url + Api + "/Statistic/feast_record_assistant";            //宴会助理对应的任务统计
        public static final String get_guide_statistics_assistant = server_url + Api + "/Statistic/feast_guidance_result_assistant";      //宴会助理 指导检查结果统计

        //大厨 添加、修改、删除
        public static final String insert_chef_url = server_url + Api + "/FeastChef/save";
        public static final String update_chef_url = server_url + Api + "/FeastChef/update";
        public static final String delete_chef_url = server_url + Api + "/FeastChef/delete";
        //宴会助理 添加、修改、删除
        public static final String insert_assistant_url = server_url + Api + "/FeastAssistant/save";
        public static final String update_assistant_url = server_url + Api + "/FeastAssistant/update";
        public static final String delete_assistant_url = server_url + Api + "/FeastAssistant/delete";

        //补助管理
        public static final String backup_assistant_save_url = server_url + Api + "/FeastRecord/save";                              //宴会助理补助信息保存
        public static final String backup_realname_save_url = server_url + Api + "/FeastRecordTemporary/save";                      //实名制补助填报
        public static final String backup_realname_update_url = server_url + Api + "/FeastRecordTemporary/update";      //修改实名制补助记录
        public static final String backup_assistant_list_url = server_url + Api + "/FeastRecord/list";                              //宴会助理对应的补助记录
        public static final String backup_list_byassistant_url = server_url + Api + "/FeastRecord/list_by_assistant";             //补助对应的记录信息
        public static final String backup_notguide_list_url = server_url + Api + "/FeastRecord/list_not_guide";                        //未指导(检查)列表
        public static final String backup_assistant_delete_url = server_url + Api + "/FeastRecord/delete";                          //删除辅助申报补助记录
        public static final String backup_realname_list_url = server_url + Api + "/FeastRecordTemporary/list";                        //实名制人员信息列表

        //场区自主核定预算使用方案
        public static final String examine_backup_list_url = server_url + Api + "/FeastRecord/temporary_list";              //自主核定场区数据列表
        public static final String examine_backup_url = server_url + Api + "/FeastRecord/audit";                          //审核、批复

        //指导检查
        public static final String warning_chefs_list_url = server_url + Api + "/FeastChef/warning_list_by_feast_assistant";                           //检测考核列表
        public static final String guide_category_list_url = server_url + Api + "/FeastGuidance/list";                   //整改问题标题列表
        public static final String guide_save_url = server_url + Api + "/FeastGuidanceResult/save";
        public static final String guide_list_url = server_url + Api + "/FeastGuidanceResult/list";
        public static final String guide_list_byassistant_url = server_url + Api + "/FeastGuidanceResult/list_by_assistant";
        public static final String guide_delete_url = server_url + Api + "/FeastGuidanceResult/delete";
    }

}
