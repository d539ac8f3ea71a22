/*
 * Holds one filter choice: its type, curve resource id, title and degree, all set once in the
 * constructor and only read back through getters. EffectService builds these with degree 0 and a
 * numeric title.
 */
package com.dranetra.photoeditor.courveFilters;

import com.dranetra.photoeditor.GPUImageFilterTools;

public class FilterEffect {
    //滤镜类型
    private GPUImageFilterTools.FilterType type;
    //曲线文件资源id
    private int FilterfileRaw;
    //滤镜标题
    private String title;
    /**
     * Effect level given to the constructor; every entry that EffectService builds has 0.
     */
    private int degree;

    /**
     * 初始化FilterEffect
     *
     * @param title         图标title
     * @param type          滤镜类型
     * @param degree        效果等级
     * @param FilterfileRaw 曲线文件资源id
     */
    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree, int FilterfileRaw){
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterfileRaw;
    }

    public int getFilterfileRaw() { return FilterfileRaw; }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }
}
