/*
 * Supplies fixed option lists for filter menus and for clothing colour and flaw pickers, plus two
 * shared name-to-id maps. Each getter builds a fresh list on every call, so a caller can modify
 * what it receives without affecting other callers. Entry order and wording matter to screens that
 * match a choice by its name or send its index.
 */
package com.brinevik.xyb.util;

import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选菜单、颜色/瑕疵选择的固定选项
 */
public class OptionUtil {

    /** 岗位/闲置类型名 -> id，列表请求成功后填入 */
    public static Map<String, String> map_Job = new HashMap<>();
    /** 擅长名 -> id，列表请求成功后填入 */
    public static Map<String, String> map_skill = new HashMap<>();

    /**
     * Entries keep argument order, so each entry's index is the position of its name in the call.
     */
    private static List<OptionModel> options(String... names) {
        List<OptionModel> list = new ArrayList<>();
        for (String name : names) {
            list.add(new OptionModel(name));
        }
        return list;
    }

    /** 闲置排序（IdleActivity 按名称匹配） */
    public static List<OptionModel> getSortsData() {
        return options("默认", "最新", "价格升序", "价格降序");
    }

    /** 代工救治排序（按位置传给服务器） */
    public static List<OptionModel> getOrderData() {
        // The chosen position is what gets sent, so inserting an entry here shifts the value of
        // every entry after it.
        return options("默认", "人气最高", "好评最多");
    }

    /** 招聘薪资 */
    public static List<OptionModel> getMoneys() {
        return options("3000以下", "3000-5000", "5000-8000", "8000-12000", "12000以上");
    }

    /** 招聘工作年限（Recruit_Activity 把第 0 项当作不限） */
    public static List<OptionModel> getJobYears() {
        // Index 0 carries the meaning of no limit, so it has to stay first.
        return options("不限", "应届生", "1-3年", "3-5年", "5-10年", "10年以上");
    }

    /** 衣物颜色 */
    public static List<ColorBean> getColor() {
        List<ColorBean> list = new ArrayList<>();
        // Each colour pairs a display name with a #RRGGBB hex string.
        list.add(new ColorBean("白色", "#FFFFFF"));
        list.add(new ColorBean("黑色", "#000000"));
        list.add(new ColorBean("灰色", "#9E9E9E"));
        list.add(new ColorBean("红色", "#E53935"));
        list.add(new ColorBean("粉色", "#F48FB1"));
        list.add(new ColorBean("黄色", "#FDD835"));
        list.add(new ColorBean("绿色", "#43A047"));
        list.add(new ColorBean("蓝色", "#1E88E5"));
        list.add(new ColorBean("紫色", "#8E24AA"));
        list.add(new ColorBean("棕色", "#795548"));
        list.add(new ColorBean("米色", "#F5F5DC"));
        return list;
    }

    /** 衣物瑕疵 */
    public static List<ColorBean> getFlaw() {
        List<ColorBean> list = new ArrayList<>();
        for (String name : new String[]{"污渍", "破损", "褪色", "起球", "变形", "缺扣", "串色", "霉斑"}) {
            // Flaws have no colour, so the second value is null; code reading colours from these
            // beans has to accept null.
            list.add(new ColorBean(name, null));
        }
        return list;
    }
}
