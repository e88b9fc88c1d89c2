package com.baidao.data.information;

import java.util.List;

/** The latest commentary article of a column; its first tag tells morning/noon/evening. */
public class TeacherArticleBean {
    public long id;
    public String summary;
    public List<TagBean> tagList;

    public static class TagBean {
        public int id;
        public String name;
    }
}
