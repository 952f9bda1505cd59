package com.hi.pejvv.model.lucky;

/***
 * 扭蛋机 返回值
 */
public class LuckyResultModel {

    /***
     1、神秘货：mystery （底部神秘货盒子出现神秘货图）
     2、玩偶：doll/bag/puzzle/figure/mould  （底部五张翻正精灵图）
     3、钻石：diamond  （底部五张翻正精灵图）
     4、扭蛋币：luckyCoin  （底部五张翻正精灵图）
     5、积分：integral   （底部五张翻正精灵图）
     */

    private String scenesType;


    /**
     * Raw payload returned alongside the scene type; nothing here parses it, so callers decide its
     * format.
     */
    private String js;

    /**
     * Holds one of the scene keys listed above, such as mystery, doll or diamond, and is null
     * until set.
     */
    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }
}
