package ir.elvatro.quick_sign.domain;

import kotlinx.coroutines.flow.Flow;

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest;

public interface MsspSignRepository {

    /**
     * Takes the same request type that ApiService.signMssp sends as its body.
     */
    Flow msspSign(MsspSignRequest msspSignRequest);

}
