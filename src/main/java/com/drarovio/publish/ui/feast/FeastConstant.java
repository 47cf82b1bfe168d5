/*
 * Shared integer codes and broadcast action strings for the feast screens, with helpers that map
 * an action string to a role type or a show-all flag.
 */
package com.drarovio.publish.ui.feast;

public class FeastConstant {
    public interface Type {
        int None = -1;
        int Assistant = 0;
        int Chef = 1;
    }

    public interface EditType {
        int Add = 1;
        int Edit = 2;
        int Show = 3;
    }

    public interface AttachType {
        int Add = 1;
        int Remove = 2;
    }

    public interface AreaType {
        int City = 1;
        int District = 2;
        int Town = 3;
        int Village = 4;
    }

    public interface StatisticsType {
        int Month = 1;
        int Quarter = 2;
        int Year = 3;
        int Record = 4;
        int Guide = 5;
        int Village = 6;
    }

    public interface DataAction {
        String All = "action.all";
        String AllNone = "action.all.none";
        String AllChef = "action.all.chef";
        String AllAssistant = "action.all.assistant";

        String Token = "action.token";
        String TokenNone = "action.token.none";
        String TokenChef = "action.token.chef";
        String TokenAssistant = "action.token.assistant";
    }

    /**
     * Only the chef and assistant "all" actions map to a role. "action.all", "action.all.none" and
     * all token actions return None (-1). The action must be non-null, because equals is called on
     * it.
     */
    public static int Action2Type(String action) {
        if (action.equals(FeastConstant.DataAction.AllChef)) {
            return FeastConstant.Type.Chef;
        } else if (action.equals(FeastConstant.DataAction.AllAssistant)) {
            return FeastConstant.Type.Assistant;
        }

        return FeastConstant.Type.None;
    }

    /**
     * This is a prefix test, so "action.all", "action.all.none", "action.all.chef" and
     * "action.all.assistant" all give true, while every "action.token…" value gives false.
     */
    public static boolean isShowAll(String action) {
        return action.startsWith(FeastConstant.DataAction.All);
    }
}
