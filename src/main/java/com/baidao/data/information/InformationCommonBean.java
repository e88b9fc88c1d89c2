package com.baidao.data.information;

/** An article of the information lists. */
public class InformationCommonBean {
    public long id;
    public String title;
    public String summary;
    public String imageUrl;
    public String source;
    public String url;
    public long publishTime;
}
