/*
 * Wraps a list of LdActionsBean entries under wmActions. Each entry describes one action through a
 * type code, timing and random values, a service URL, a script URL with function names, text to
 * copy and a click ratio. All values are stored as given, and the list getter returns the same
 * list, so changes to that list show through this object.
 */
package com.rennevex.appsdk.bean;

import java.util.List;

public class LdAction {

    /**
     * Null until setWmActions is called, not an empty list.
     */
    private List<LdActionsBean> wmActions;
    public List<LdActionsBean> getWmActions() {
        return wmActions;
    }

    public void setWmActions(List<LdActionsBean> wmActions) {
        this.wmActions = wmActions;
    }

    public static class LdActionsBean {

        private int actionType;
        private String serviceUrl;
        /**
         * clickSec and actionSec are separate ints; nothing here orders them or derives one from
         * the other.
         */
        private int clickSec;
        /**
         * actionRandom and clickRandom default to 0 and are not range-checked.
         */
        private int actionRandom;
        private String funName;             //js方法名
        private String jsUrl;
        private String copyContent;             //复制内容
        private String serviceCallbackFunName;
        /**
         * A boxed Double, unlike the int fields, so an unset ratio reads as null. Unboxing that
         * null into a double throws NullPointerException.
         */
        private Double clickRatio;
        private int clickRandom;
        private int actionSec;

        public int getActionRandom() {
            return actionRandom;
        }

        public int getActionSec() {
            return actionSec;
        }

        public int getActionType() {
            return actionType;
        }

        public int getClickRandom() {
            return clickRandom;
        }

        public Double getClickRatio() {
            return clickRatio;
        }

        public int getClickSec() {
            return clickSec;
        }

        public String getCopyContent() {
            return copyContent;
        }

        public String getFunName() {
            return funName;
        }

        public String getJsUrl() {
            return jsUrl;
        }

        public String getServiceCallbackFunName() {
            return serviceCallbackFunName;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public void setActionRandom(int actionRandom) {
            this.actionRandom = actionRandom;
        }

        public void setActionSec(int actionSec) {
            this.actionSec = actionSec;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setClickRandom(int clickRandom) {
            this.clickRandom = clickRandom;
        }

        public void setClickRatio(Double clickRatio) {
            this.clickRatio = clickRatio;
        }

        public void setClickSec(int clickSec) {
            this.clickSec = clickSec;
        }

        public void setCopyContent(String copyContent) {
            this.copyContent = copyContent;
        }

        public void setFunName(String funName) {
            this.funName = funName;
        }

        public void setJsUrl(String jsUrl) {
            this.jsUrl = jsUrl;
        }

        public void setServiceCallbackFunName(String serviceCallbackFunName) {
            this.serviceCallbackFunName = serviceCallbackFunName;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }
    }
}
