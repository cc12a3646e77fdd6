package app.event;

/**
 * 有待处理的音视频通话邀请（MainActivity 收到后处理邀请）
 */
public class CallEvent {
}
