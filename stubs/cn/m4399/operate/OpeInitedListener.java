// Stand-in for the cn.m4399.operate real-name SDK: its init-finished callback.
package cn.m4399.operate;

public interface OpeInitedListener {

    void onInitFinished();
}
