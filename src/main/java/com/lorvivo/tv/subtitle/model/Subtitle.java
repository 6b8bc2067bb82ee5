package com.lorvivo.tv.subtitle.model;

/**
 * One timed cue. content starts as an empty string; start, end, style and region start as null.
 */
public class Subtitle {

    /** 字幕内容 */
    public String content = "";
    /** 字幕开始时间 */
    public Time start;
    /** 字幕结束时间 */
    public Time end;

    /**
     * 使用 STYLE 块定义的字幕样式对
     * 通过此样式，我们可以控制字幕单元Cue的文本部分的外观
     *
     * 默认值：无
     */
    public Style style;

    /***
     * 使用 REGION 块定义的字幕画面
     * 通过此样式，我们可以控制字幕单元Cue的框部分的外观
     *
     * 默认值：无
     */
    public Region region;
}
