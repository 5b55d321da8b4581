/*
 * Answers questions about running processes from ActivityManager's list: whether a named process
 * runs, the calling process's name, and whether it is in the foreground. All three read the list
 * through processes, which yields null when the service is missing, and each method then falls
 * back to a fixed answer.
 */
package valtavik.beizhi.lib.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may itself return null, which callers treat like a missing
        // service.
        return am == null ? null : am.getRunningAppProcesses();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Names are compared exactly, with case.
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the name of the calling process (the package name for the main process)
     */
    public static String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The current process is found by pid, not by name.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When the calling pid is not in the list, the package name is returned, which is the
        // default name of an app's main process.
        return context.getPackageName();
    }

    /**
     * @return true when this app's process is in the foreground (one of its screens is on top); a
     * process kept in the background, with or without screens, is not "alive"
     */
    public static boolean isAppProcessAlive(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    // Only IMPORTANCE_FOREGROUND counts; visible, service or cached importance all
                    // give false.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
