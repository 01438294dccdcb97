/*
 * Lists the ad providers the plugin can route to and maps each one to its module singleton.
 * getModule picks the module through a switch over the constants, and EMPTY or any constant
 * without a case falls through to EmptyModule. getTypeByName turns a configured name into a
 * constant and falls back to EMPTY on any failure. getProductName gives the short name that
 * ServerLog sends as the channel.
 */
package com.quavoto.plugins.module;

import com.quavoto.plugins.module.products.BDModule;
import com.quavoto.plugins.module.products.DomobModule;
import com.quavoto.plugins.module.products.DoukuModule;
import com.quavoto.plugins.module.products.EmptyModule;
import com.quavoto.plugins.module.products.GDTModule;
import com.quavoto.plugins.module.products.M4399Module;
import com.quavoto.plugins.module.products.MIModule;
import com.quavoto.plugins.module.products.MZModule;
import com.quavoto.plugins.module.products.Module;
import com.quavoto.plugins.module.products.OppoModule;
import com.quavoto.plugins.module.products.QihooModule;
import com.quavoto.plugins.module.products.TTModule;
import com.quavoto.plugins.module.products.VivoModule;

import java.util.Locale;

public enum SProduct {
    EMPTY("", "EmptyModule"),
    bd("bd", "BDModule"),
    douku("douku", "DoukuModule"),
    gdt("gdt", "GDTModule"),

    /**
     * The constant is named csj but resolves to TTModule in getModule.
     */
    csj("csj", "TTModule"),
    vivo("vivo", "VivoModule"),
    mi("mi", "MIModule"),
    oppo("oppo", "OppoModule"),
    meizu("meizu", "MZModule"),
    qihoo("qihoo", "QihooModule"),
    domob("domob", "DomobModule"),
    m4399("m4399", "M4399Module");

    private String productName = "";
    private String clsName = "";

    private SProduct(String _name, String _clsName) {
        productName = _name;
        clsName = _clsName;
    }

    /**
     * The getInstance methods of the shown modules themselves return EmptyModule when their SDK
     * classes are missing, so a real constant can still give an empty module.
     */
    public Module getModule() {
        switch (this) {
            case bd:
                return BDModule.getInstance();
            case douku:
                return DoukuModule.getInstance();
            case gdt:
                return GDTModule.getInstance();

            case csj:
                return TTModule.getInstance();
            case vivo:
                return VivoModule.getInstance();
            case mi:
                return MIModule.getInstance();
            case oppo:
                return OppoModule.getInstance();
            case meizu:
                return MZModule.getInstance();
            case qihoo:
                return QihooModule.getInstance();
            case domob:
                return DomobModule.getInstance();
            case m4399:
                return M4399Module.getInstance();
        }

        return EmptyModule.getInstance();
    }

    /**
     * Matches by constant name after lower-casing: "GDT" becomes "gdt" and gives gdt, while "xyz"
     * or a null name makes the lookup throw and gives EMPTY.
     */
    public static SProduct getTypeByName(String _name) {
        try {
            // Lower-cased in the root locale, so no device locale changes the letters.
            return valueOf(_name.toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            // Failure is only printed, once for each name that does not match.
            e.printStackTrace();
        }

        return EMPTY;
    }

    public String getProductName() {
        return productName;
    }
}
