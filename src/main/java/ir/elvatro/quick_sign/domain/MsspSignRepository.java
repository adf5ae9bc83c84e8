package ir.elvatro.quick_sign.domain;

import a4.c_2;

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest;

public interface MsspSignRepository {

    /**
     * Takes the same request type that ApiService.signMssp sends as its body.
     */
    c_2 msspSign(MsspSignRequest msspSignRequest);

}
