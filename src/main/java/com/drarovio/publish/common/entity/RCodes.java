/*
 * Integer codes kept as constants and grouped into nested classes; the values are distinct both
 * within and across the groups.
 */
package com.drarovio.publish.common.entity;

public class RCodes {

    //用户公用的请求code，方便在Activity、Fragment中回调执行
    public static final int RC_ChooseMedia = 12345;

    //宴会操作对应的code
    public static class Feast {

        //大厨
        public static final int AddChef = 10000;
        public static final int EditChef = 10001;
        public static final int DeleteChef = 10002;

        //宴会助理
        public static final int AddAssistant = 10003;
        public static final int EditAssistant = 10004;
        public static final int DeleteAssistant = 10005;

        //补助信息
        public static final int EditBackup = 10006;

    }

    //宴会数据库类型
    public static class DBType {

        /**
         * ALL_ codes start at 1001 and TOKEN_ codes at 2001, and the last digit matches for area,
         * chef and assistant, so 1002 pairs with 2002.
         */
        public static final int ALL_AREA = 1001;
        public static final int ALL_CHEF = 1002;
        public static final int ALL_ASSISTANT = 1003;

        public static final int TOKEN_AREA = 2001;
        public static final int TOKEN_CHEF = 2002;
        public static final int TOKEN_ASSISTANT = 2003;
    }
}
