package b.a.c.a.a.i;

/**
 * Stand-in for the OSS SDK's OSSAsyncTask: the running upload.
 */
public class e_2 {

    private final Thread worker;

    public e_2(Thread worker) {
        this.worker = worker;
    }
}
