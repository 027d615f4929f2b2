/*
 * Returns, from get(), the result of one of six static library calls chosen by kind, each given
 * target cast to the type that call takes; kind and target are fixed once built.
 */
package suppliers;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableSupplier;
import org.apache.commons.lang3.reflect.MethodUtils;

/* One supplier class shared by several lambda bodies; kind selects which one runs on target. */
public final class DelegatingSupplier implements Supplier {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as (target, kind), the reverse of the field order.
     */
    public DelegatingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Any kind outside 0 to 4 falls to the default branch, which casts target to a Class
        // array; a target of the wrong type for its kind throws ClassCastException here in get(),
        // not when the object is built.
        switch (this.kind) {
            case 0:
                return StreamsKt.a((Sequence) this.target);
            case 1:
                return CharSequenceInputStream.Builder.c((CharSequenceInputStream.Builder) this.target);
            case 2:
                return ReaderInputStream.Builder.b((ReaderInputStream.Builder) this.target);
            case 3:
                return Functions.o((Functions.FailableSupplier) this.target);
            case 4:
                return Failable.n((FailableSupplier) this.target);
            default:
                return MethodUtils.f((Class[]) this.target);
        }
    }
}
