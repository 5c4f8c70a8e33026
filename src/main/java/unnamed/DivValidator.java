/*
 * Packs thirty numeric checks into one ValueValidator: kind picks a static check on one of six
 * div2 classes, and isValid() casts the input and returns that check's result. Kinds 0 to 26
 * expect a Double; 27, 28 and every other kind, negatives included, expect a Long.
 */
package unnamed;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivMatchParentSizeTemplate;
import com.yandex.div2.DivPageTransformationOverlap;
import com.yandex.div2.DivPageTransformationOverlapTemplate;
import com.yandex.div2.DivPageTransformationSlide;
import com.yandex.div2.DivPageTransformationSlideTemplate;
import com.yandex.div2.DivPager;

public final class DivValidator implements ValueValidator {
    /**
     * Fixed at construction; any value outside 0 to 28 reaches the default branch rather than
     * being rejected.
     */
    public final int kind;

    public DivValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        // Each cast happens before the check, so an input of the wrong boxed type throws
        // ClassCastException instead of returning false.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 check size-template values, 2 to 13 overlap page-transformation
                // values, 14 to 25 slide page-transformation values, and 26 onward pager values.
                return DivMatchParentSizeTemplate.b((Double)obj);
            case 1:
                return DivMatchParentSizeTemplate.a((Double)obj);
            case 2:
                return DivPageTransformationOverlap.d((Double)obj);
            case 3:
                return DivPageTransformationOverlap.a((Double)obj);
            case 4:
                return DivPageTransformationOverlap.c((Double)obj);
            case 5:
                return DivPageTransformationOverlap.b((Double)obj);
            case 6:
                return DivPageTransformationOverlapTemplate.a((Double)obj);
            case 7:
                return DivPageTransformationOverlapTemplate.h((Double)obj);
            case 8:
                return DivPageTransformationOverlapTemplate.b((Double)obj);
            case 9:
                return DivPageTransformationOverlapTemplate.c((Double)obj);
            case 10:
                return DivPageTransformationOverlapTemplate.d((Double)obj);
            case 11:
                return DivPageTransformationOverlapTemplate.g((Double)obj);
            case 12:
                return DivPageTransformationOverlapTemplate.f((Double)obj);
            case 13:
                return DivPageTransformationOverlapTemplate.e((Double)obj);
            case 14:
                return DivPageTransformationSlide.c((Double)obj);
            case 15:
                return DivPageTransformationSlide.d((Double)obj);
            case 16:
                return DivPageTransformationSlide.b((Double)obj);
            case 17:
                return DivPageTransformationSlide.a((Double)obj);
            case 18:
                return DivPageTransformationSlideTemplate.b((Double)obj);
            case 19:
                return DivPageTransformationSlideTemplate.h((Double)obj);
            case 20:
                return DivPageTransformationSlideTemplate.c((Double)obj);
            case 21:
                return DivPageTransformationSlideTemplate.f((Double)obj);
            case 22:
                return DivPageTransformationSlideTemplate.a((Double)obj);
            case 23:
                return DivPageTransformationSlideTemplate.d((Double)obj);
            case 24:
                return DivPageTransformationSlideTemplate.g((Double)obj);
            case 25:
                return DivPageTransformationSlideTemplate.e((Double)obj);
            case 26:
                // DivPager is the only class checked with both types: kind 26 passes a Double,
                // while 27, 28 and the default pass a Long.
                return DivPager.e((Double)obj);
            case 27:
                return DivPager.b((Long)obj);
            case 28:
                return DivPager.a((Long)obj);
            default:
                return DivPager.c((Long)obj);
        }
    }
}
