/*
 * Records whether patching succeeded as the IS_PROCESS_PATCH temp flag before the default Tinker
 * handling runs; a null result counts as failure.
 */
package com.hi.pejvv.service;

import com.hi.game.model.FeatureFlag;
import com.hi.pejvv.util.PreFile;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Tinker合成补丁的结果：记入IS_PATCH_PROCESS，补丁界面(ProcessActivity)等它安装完成
 */
public class PatchResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        PreFile.updateTempDataValue(getApplicationContext(), result != null && result.isSuccess, FeatureFlag.IS_PROCESS_PATCH);
        super.onPatchResult(result);
    }
}
