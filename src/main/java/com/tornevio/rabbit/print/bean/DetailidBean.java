/*
 * Plain data classes mapped from the theme detail JSON. A theme holds materials; each material has
 * an icon, a url and a template, and the template nests a script whose text describes the text
 * box. Nothing here checks the data, so any nested object or list stays null when the JSON leaves
 * it out.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getThemedetail 接口的 data：一个主题下的素材列表。
 * {"materials":[{"icon","url","template":{"top","focus","bottom","script":{"text":{"v","x","y","w","h"}}}}]}
 */
public class DetailidBean {
    public List<Materials> materials;

    public List<Materials> getMaterials() {
        return materials;
    }

    public static class Materials {
        public String icon;
        public String url;
        public Template template;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public Template getTemplate() {
            return template;
        }
    }

    /**
     * 模板：上、中、下三段图片地址，以及文字区域。
     */
    public static class Template {
        public String top;
        public String focus;
        public String bottom;
        public Script script;

        public String getTop() {
            return top;
        }

        public String getFocus() {
            return focus;
        }

        public String getBottom() {
            return bottom;
        }

        public Script getScript() {
            return script;
        }
    }

    public static class Script {
        public Text text;

        public Text getText() {
            return text;
        }
    }

    /**
     * 文字区域：v 为编辑方式（0 单段、1 多段），x/y/w/h 为在中间图上的位置和大小（像素）。
     */
    public static class Text {
        /**
         * An absent int stays 0, which reads as single-paragraph editing and a box of zero size at
         * the origin.
         */
        public int v;
        public int x;
        public int y;
        public int w;
        public int h;

        public int getV() {
            return v;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
