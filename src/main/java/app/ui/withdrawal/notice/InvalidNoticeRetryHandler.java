/*
 * Handler callback that, for any message, sends an InvalidateWithdrawalNotice input carrying the
 * action's notice id to the owner's withdrawal notice view model, then returns false so the
 * Handler's own handling still runs.
 */
package app.ui.withdrawal.notice;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.withdrawalviews.notice.AlertAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.InputAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidNoticeRetryHandler implements Handler.Callback {
    public final AlertAction action;
    public final WithdrawalNoticeFragment.AlertActionObserver fragment;

    @Override
    public final boolean handleMessage(Message it) {
        // A null message fails this Kotlin null check before the view model is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        // The stored action must be AlertAction.InvalidWithdrawalNotice, or a ClassCastException
        // is thrown here when the message arrives, not when the handler is built.
        fragment.owner.getWithdrawalNoticeViewModel().handleInput(new InputAction.InvalidateWithdrawalNotice(((AlertAction.InvalidWithdrawalNotice) action).getWithdrawalNoticeId()));
        return false;
    }

    public InvalidNoticeRetryHandler(AlertAction action, WithdrawalNoticeFragment.AlertActionObserver fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
