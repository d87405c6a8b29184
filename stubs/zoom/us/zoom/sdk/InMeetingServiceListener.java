// Stand-in for the Zoom Meeting SDK's in-meeting listener: exactly the methods this app overrides.
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {

    // What a user's video does; also what InMeetingUserInfo.getVideoStatus() gives.
    class VideoStatus {
        private final boolean sending;

        public VideoStatus(boolean sending) {
            this.sending = sending;
        }

        public boolean isSending() {
            return sending;
        }
    }

    /**
     * This stub's enum has no constants, unlike the SDK's AudioStatus, which lists the audio
     * states a callback can report. So code here cannot name or switch on any of those states.
     */
    enum AudioStatus {}

    /**
     * This stub's enum is empty, unlike the SDK's RecordingStatus, which lists recording states.
     * So onRecordingStatus and onLocalRecordingStatus can only be given null in this stub.
     */
    enum RecordingStatus {}

    enum UVCCameraStatus {}

    void onMeetingUserJoin(List<Long> list);
    void onMeetingUserLeave(List<Long> list);
    void onMeetingUserUpdated(long l);
    void onMeetingHostChanged(long l);
    void onMeetingCoHostChange(long l, boolean b);
    void onActiveVideoUserChanged(long l);
    void onActiveSpeakerVideoUserChanged(long l);
    void onSpotlightVideoChanged(List<Long> list);
    void onUserVideoStatusChanged(long l, VideoStatus videoStatus);
    void onUserAudioStatusChanged(long l, AudioStatus audioStatus);
    void onUserAudioTypeChanged(long l);
    void onMyAudioSourceTypeChanged(int i);
    void onLowOrRaiseHandStatusChanged(long l, boolean b);
    void onHostAskUnMute(long l);
    void onHostAskStartVideo(long l);
    void onSilentModeChanged(boolean b);
    void onFollowHostVideoOrderChanged(boolean b);
    void onHostVideoOrderUpdated(List<Long> list);
    void onLocalVideoOrderUpdated(List<Long> list);
    void onAllowParticipantsStartVideoNotification(boolean b);
    void onAllowParticipantsUnmuteSelfNotification(boolean b);
    void onAllowParticipantsRenameNotification(boolean b);
    void onAllowParticipantsShareWhiteBoardNotification(boolean b);
    void onAllowParticipantsRequestCloudRecording(boolean b);
    void onAllHandsLowered();
    void onMeetingLockStatus(boolean b);
    void onMeetingTopicChanged(String s);
    void onClosedCaptionReceived(String s, long l);
    void onRecordingStatus(RecordingStatus recordingStatus);
    void onLocalRecordingStatus(long l, RecordingStatus recordingStatus);
    void onInvalidReclaimHostkey();
    void onChatMessageEditNotification(InMeetingChatMessage inMeetingChatMessage);
    void onUserNamesChanged(List<Long> list);
    void onFreeMeetingReminder(boolean b, boolean b1, boolean b2);
    void onMeetingActiveVideo(long l);
    void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l);
    void onUserConfirmRecoverMeeting(IRecoverMeetingHandle iRecoverMeetingHandle);
    void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s);
    void onFreeMeetingUpgradeToGiftFreeTrialStart();
    void onFreeMeetingUpgradeToGiftFreeTrialStop();
    void onPermissionRequested(String[] strings);
    void onBotAuthorizerRelationChanged(long l);
    void onFreeMeetingUpgradeToProMeeting();
    void onVirtualNameTagRosterInfoUpdated(long l);
    void onVirtualNameTagStatusChanged(boolean b, long l);
    void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus);
    void onSinkAllowAttendeeChatNotification(int i);
    void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler iMeetingArchiveConfirmHandler);
    void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler);
    void onMeetingFail(int i, int i1);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError);
    void onParticipantProfilePictureStatusChange(boolean b);
    void onMeetingFullToWatchLiveStream(String s);
    void onInMeetingUserAvatarPathUpdated(long l);
    void onSinkAttendeeChatPrivilegeChanged(int i);
    void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege);
    void onSinkJoin3rdPartyTelephonyAudio(String s);
    void onMuteOnEntryStatusChange(boolean b);
    void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler iMeetingInputUserInfoHandler);
    void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler);
    void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler);
    void onWebinarNeedInputScreenName(InMeetingEventHandler inMeetingEventHandler);
    void onMeetingLeaveComplete(long l);
    void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage);
    void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType);
    void onShareMeetingChatStatusChanged(boolean b);
    void onWebinarNeedRegister(String s);
    void onUVCCameraStatusChange(String s, UVCCameraStatus uvcCameraStatus);
    void onAICompanionActiveChangeNotice(boolean b);
    void onCloudRecordingStorageFull(long l);
    void onFileTransferProgress(ZoomSDKFileTransferInfo zoomSDKFileTransferInfo);
    void onFileReceived(ZoomSDKFileReceiver zoomSDKFileReceiver);
    void onFocusModeStateChanged(boolean b);
    void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType mobileRTCFocusModeShareType);
    void onFileSendStart(ZoomSDKFileSender zoomSDKFileSender);
    void onVideoAlphaChannelStatusChanged(boolean b);
    void onCreateCompanionRelation(long l, long l1);
    void onRemoveCompanionRelation(long l);
    void onSuspendParticipantsActivities();
    void onCameraControlRequestReceived(long l, CameraControlRequestType cameraControlRequestType, ICameraControlRequestHandler iCameraControlRequestHandler);
    void onCameraControlRequestResult(long l, CameraControlRequestResult cameraControlRequestResult);
    void onCameraControlRequestResult(long l, boolean b);
    void onGrantCoOwnerPrivilegeChanged(boolean b);
}
