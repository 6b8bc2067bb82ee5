/*
 * Holds one response parsed by Gson: a balance string, a selection string and a list object whose
 * JSON keys "1" to "5" fill five fixed Package slots. Gson sets the private fields by reflection
 * through the @SerializedName keys, so the getters and setters serve only the rest of the app.
 * Each value is kept as a String, so numbers in the JSON arrive as text and the reader must parse
 * them. A key absent from the JSON leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class MemberExchangeBean {

    @SerializedName("user_coin")
    private String userCoin;//用户金币余额

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    /**
     * Stored exactly as received; nothing in this class checks it against the package slots below.
     */
    @SerializedName("selected")
    private String selected;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * A nested object rather than a JSON array, so a missing or null "list" key leaves this null
     * and callers must check it before reading any package.
     */
    @SerializedName("list")
    private PackageList list;

    public PackageList getList() {
        return list;
    }

    public void setList(PackageList list) {
        this.list = list;
    }

    /**
     * Maps a JSON object keyed by position strings onto exactly five fields. A sixth key such as
     * "6" has no field, so Gson drops it. A gap such as a missing "3" leaves package3 null while
     * the other slots still fill. The class is static, so it can be built without an enclosing
     * bean.
     */
    public static class PackageList {
        @SerializedName("1")
        private Package package1;

        public Package getPackage1() {
            return package1;
        }

        public void setPackage1(Package package1) {
            this.package1 = package1;
        }

        @SerializedName("2")
        private Package package2;

        public Package getPackage2() {
            return package2;
        }

        public void setPackage2(Package package2) {
            this.package2 = package2;
        }

        @SerializedName("3")
        private Package package3;

        public Package getPackage3() {
            return package3;
        }

        public void setPackage3(Package package3) {
            this.package3 = package3;
        }

        @SerializedName("4")
        private Package package4;

        public Package getPackage4() {
            return package4;
        }

        public void setPackage4(Package package4) {
            this.package4 = package4;
        }

        @SerializedName("5")
        private Package package5;

        public Package getPackage5() {
            return package5;
        }

        public void setPackage5(Package package5) {
            this.package5 = package5;
        }

        /**
         * One entry in the list. Every field is a String copied from the JSON as received, with no
         * validation or defaults.
         */
        public static class Package {
            @SerializedName("exchange_coin")
            private String exchangeCoin;//兑换多少金币

            public String getExchangeCoin() {
                return exchangeCoin;
            }

            public void setExchangeCoin(String exchangeCoin) {
                this.exchangeCoin = exchangeCoin;
            }

            @SerializedName("recharge_id")
            private String rechargeId;

            public String getRechargeId() {
                return rechargeId;
            }

            public void setRechargeId(String rechargeId) {
                this.rechargeId = rechargeId;
            }

            @SerializedName("recharge_name")
            private String rechargeName;

            public String getRechargeName() {
                return rechargeName;
            }

            public void setRechargeName(String rechargeName) {
                this.rechargeName = rechargeName;
            }

            @SerializedName("exchange_status")
            private String exchangeStatus;

            public String getExchangeStatus() {
                return exchangeStatus;
            }

            public void setExchangeStatus(String exchangeStatus) {
                this.exchangeStatus = exchangeStatus;
            }

            @SerializedName("recharge_status")
            private String rechargeStatus;

            public String getRechargeStatus() {
                return rechargeStatus;
            }

            public void setRechargeStatus(String rechargeStatus) {
                this.rechargeStatus = rechargeStatus;
            }

            /**
             * A JSON number here such as 9.90 is stored as the text "9.90", trailing zero kept,
             * because Gson reads it as a string rather than a double.
             */
            @SerializedName("recharge_price")
            private String rechargePrice;

            public String getRechargePrice() {
                return rechargePrice;
            }

            public void setRechargePrice(String rechargePrice) {
                this.rechargePrice = rechargePrice;
            }

            @SerializedName("recharge_day")
            private String rechargeDay;

            public String getRechargeDay() {
                return rechargeDay;
            }

            public void setRechargeDay(String rechargeDay) {
                this.rechargeDay = rechargeDay;
            }

            @SerializedName("recharge_selected")
            private String rechargeSelected;

            public String getRechargeSelected() {
                return rechargeSelected;
            }

            public void setRechargeSelected(String rechargeSelected) {
                this.rechargeSelected = rechargeSelected;
            }
        }
    }
}
