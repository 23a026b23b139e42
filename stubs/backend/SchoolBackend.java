/*
 * Stand-in for the school's backend (the student service and the e-library host behind
 * utils/Constans' three base URLs): one HTTP server on 127.0.0.1 answering every network/Service.kt
 * call the app makes, over in-memory state loaded from stubs/backend/seed.json (system property
 * gredu.seed overrides the path). It also serves the cover images and e-book PDFs its answers name.
 * Every path is served both with and without the student-service/ prefix.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Holds all its state in static fields that reset() rebuilds from the seed: the student, book,
 * loan and QR lists, a token-to-student map filled from seeded tokens plus those issued on
 * register and login, and a receipt counter that starts at the number of seeded loans. Each
 * request runs under the same class lock as start() and reset(), so requests are handled one at a
 * time. A request goes through route(), whose result reply() wraps in a status-and-data envelope.
 * A thrown Failure becomes its own HTTP code and message, and any other runtime error becomes a
 * 400.
 */
public final class SchoolBackend {

    static class Student {
        int id, user_id;
        String student_number, dob, name, student_class, phone, email, password, status = "", photo = "", token;
        List<Integer> bookmarks = new ArrayList<>(), activities = new ArrayList<>();
    }

    static class Book {
        int id, total_book, stars;
        String title, author, category, subject, isbn, publisher, published_date, total_pages, additional_info;
        boolean ebook;
    }

    static class Loan {
        int user_id, book_id;
        String receipt_no, borrow_date, return_date;
        boolean returned;
    }

    static class Activity {
        int id;
        String activity_code, name;
    }

    static class QrCode {
        String alias;
        List<Activity> activities;
    }

    static class Seed {
        List<Student> students;
        List<Book> books;
        List<Loan> loans;
        List<QrCode> qr_codes;
    }

    /** An answer the app treats as failure: this HTTP code with a JSON status and message. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static String root;
    private static Seed state;
    private static Map<String, Student> tokens;
    private static int receipts;

    private SchoolBackend() {
    }

    /** Starts the server once per JVM, points the app's base URLs at it and returns its root URL. */
    public static synchronized String start() {
        if (server != null) return root;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", SchoolBackend::handle);
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("gredu.url.staging", root + "student-service/");
        System.setProperty("gredu.url.school", root + "student-service/");
        System.setProperty("gredu.url.library", root);
        return root;
    }

    /** Reloads the seed, dropping every change made since. */
    public static synchronized void reset() {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(
                System.getProperty("gredu.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens = new HashMap<>();
        for (Student student : state.students) if (student.token != null) tokens.put(student.token, student);
        receipts = state.loans.size();
    }

    public static void main(String[] args) {
        System.out.println("School backend stand-in running at " + start());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/student-service/", "/");
        int code = 200;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        synchronized (SchoolBackend.class) {
            try {
                if (path.matches("/images/[\\w-]+\\.png")) {
                    bytes = png(path);
                    type = "image/png";
                } else if (path.matches("/ebooks/\\d+\\.pdf")) {
                    bytes = pdf(ebook(Integer.parseInt(path.replaceAll("\\D", ""))).title);
                    type = "application/pdf";
                } else {
                    String text = new String(readAll(exchange), StandardCharsets.UTF_8);
                    JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    bytes = GSON.toJson(reply(200, route(exchange.getRequestMethod() + " " + path, query(exchange),
                            body, exchange.getRequestHeaders().getFirst("userToken")))).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Failure failure) {
                code = failure.code;
                bytes = GSON.toJson(error(failure.code, failure.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                code = 400;
                bytes = GSON.toJson(error(400, "Permintaan tidak valid: " + e)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object route(String call, Map<String, String> query, JsonObject body, String token) {
        switch (call) {
            case "POST /v1/validate": {
                for (Student student : state.students)
                    if (student.student_number.equals(text(body, "unique_id")) && student.dob.equals(text(body, "dob")))
                        return map("studentId", student.id, "userId", student.user_id, "uniqueId", Integer.parseInt(student.student_number));
                throw new Failure(404, "Siswa tidak ditemukan");
            }
            case "POST /v1/register": {
                Student student = null;
                for (Student each : state.students) if (each.id == number(body, "studentId")) student = each;
                if (student == null) throw new Failure(404, "Siswa tidak ditemukan");
                student.phone = text(body, "phoneNumber");
                student.email = text(body, "email");
                student.password = text(body, "password");
                return map("userToken", issueToken(student));
            }
            case "POST /v1/login": {
                for (Student student : state.students)
                    if (text(body, "phoneNumber").equals(student.phone) && text(body, "password").equals(student.password))
                        return map("userToken", issueToken(student), "userId", student.user_id);
                return null;
            }
            case "GET /v1/libraries/books_by_category": {
                Student student = byToken(token);
                if (query.get("category").equals("study book")) {
                    Map<String, List<Object>> subjects = new LinkedHashMap<>();
                    for (Book book : state.books)
                        if (book.category.equals("study book"))
                            subjects.computeIfAbsent(book.subject, subject -> new ArrayList<>()).add(listed(book, student));
                    List<Object> groups = new ArrayList<>();
                    for (Map.Entry<String, List<Object>> entry : subjects.entrySet())
                        groups.add(map("subjectTitle", entry.getKey(), "books", entry.getValue()));
                    return groups;
                }
                return books(student, book -> book.category.equals(query.get("category")));
            }
            case "GET /v1/libraries/books_by_subject":
                return books(byToken(token), book -> query.get("subject").equals(book.subject));
            case "GET /v1/libraries/search_result": {
                String keyword = query.get("search_keyword").toLowerCase();
                return books(byToken(token), book -> book.title.toLowerCase().contains(keyword) || book.author.toLowerCase().contains(keyword));
            }
            case "GET /v1/libraries/ebooks":
                return books(byToken(token), book -> book.ebook);
            case "POST /v1/book-details": {
                Student student = byToken(token);
                Book book = book(number(body, "book_id"));
                Loan loan = loan(student, book);
                List<Object> similar = new ArrayList<>();
                for (Book other : state.books)
                    if (other.category.equals(book.category) && other.id != book.id)
                        similar.add(map("id", other.id, "title", other.title, "author", other.author, "image_url", image(other), "is_ebook", other.ebook));
                Map<String, Object> details = map("book_id", book.id, "book_no", book.id, "title", book.title, "author", book.author,
                        "image_url", image(book), "ebook_url", ebookUrl(book), "is_borrowed", loan != null, "is_returned", returned(student, book),
                        "receipt_no", loan == null ? null : loan.receipt_no, "is_ebook", book.ebook, "love_status", student.bookmarks.contains(book.id));
                return map("message", "Detail buku", "book_details", details, "reviews", new ArrayList<>(), "book_similar", similar);
            }
            case "POST /v1/book/borrow": {
                Student student = byUser(body);
                Book book = book(number(body, "book_id"));
                if (loan(student, book) != null) throw new Failure(409, "Buku ini sudah kamu pinjam");
                Loan loan = new Loan();
                loan.user_id = student.user_id;
                loan.book_id = book.id;
                loan.receipt_no = String.format("RSV-%04d", ++receipts);
                loan.borrow_date = text(body, "borrow_date");
                loan.return_date = text(body, "return_date");
                state.loans.add(loan);
                return map("message", "Buku berhasil dipinjam", "book_id", book.id, "receipt_no", loan.receipt_no,
                        "borrow_date", loan.borrow_date, "return_date", loan.return_date);
            }
            case "POST /v1/book/on-hands": {
                Student student = byUser(body);
                List<Object> held = new ArrayList<>();
                for (Loan loan : state.loans)
                    if (loan.user_id == student.user_id && !loan.returned) {
                        Map<String, Object> entry = detail(book(loan.book_id));
                        entry.putAll(map("receipt_no", loan.receipt_no, "borrow_date", loan.borrow_date, "return_date", loan.return_date));
                        held.add(entry);
                    }
                return map("message", "Buku yang sedang dipinjam", "books", held);
            }
            case "POST /v1/book/return": {
                Book book = book(number(body, "book_id"));
                Loan loan = loan(byUser(body), book);
                if (loan == null) throw new Failure(404, "Peminjaman tidak ditemukan");
                loan.returned = true;
                return map("message", "Buku berhasil dikembalikan", "book_id", book.id);
            }
            case "POST /v1/book/love-action": {
                Student student = byUser(body);
                Book book = book(number(body, "book_id"));
                boolean love = body.get("love").getAsBoolean();
                student.bookmarks.remove(Integer.valueOf(book.id));
                if (love) student.bookmarks.add(book.id);
                return map("message", love ? "Buku disimpan ke bookmark" : "Buku dihapus dari bookmark", "book_id", book.id, "love_status", love);
            }
            case "POST /v1/book/love": {
                List<Object> loved = new ArrayList<>();
                for (int id : byUser(body).bookmarks) {
                    Map<String, Object> entry = detail(book(id));
                    entry.put("love_status", true);
                    loved.add(entry);
                }
                return map("message", "Buku yang disimpan", "books", loved);
            }
            case "POST /v1/user-profile": {
                Student student = byUser(body);
                return map("message", "Profil siswa", "profile", map("user_id", student.user_id, "name", student.name));
            }
            case "PATCH /v1/students/update": {
                Student student = byUser(body);
                student.status = text(body, "status");
                student.photo = text(body, "filename");
                return map("name", student.name, "student_class", student.student_class, "status", student.status, "photo_url", student.photo);
            }
            case "POST /v1/scan/qr-code": {
                byUser(body);
                for (QrCode qrCode : state.qr_codes)
                    if (qrCode.alias.equals(text(body, "qr_alias")))
                        return map("message", "Daftar kegiatan", "activity_list", qrCode.activities);
                throw new Failure(404, "Kode QR tidak dikenal");
            }
            case "POST /v1/user-activity": {
                Student student = byUser(body);
                for (JsonElement element : body.getAsJsonArray("activities")) {
                    int id = element.getAsInt();
                    boolean known = false;
                    for (QrCode qrCode : state.qr_codes) for (Activity activity : qrCode.activities) known |= activity.id == id;
                    if (!known) throw new Failure(404, "Kegiatan " + id + " tidak dikenal");
                    if (!student.activities.contains(id)) student.activities.add(id);
                }
                return map("message", "Kamu terdaftar di " + student.activities.size() + " kegiatan", "user_id", student.user_id);
            }
            default:
                throw new Failure(404, "Tidak ada " + call);
        }
    }

    /** The status-plus-data envelope; a login with no match keeps HTTP 200 and says 401 in status. */
    private static Map<String, Object> reply(int status, Object data) {
        return data == null ? error(401, "Nomor telepon atau kata sandi salah") : map("status", status, "data", data);
    }

    private static Map<String, Object> error(int status, String message) {
        return map("status", status, "message", message);
    }

    private static String issueToken(Student student) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, student);
        return token;
    }

    private static Student byToken(String token) {
        Student student = token == null ? null : tokens.get(token);
        if (student == null) throw new Failure(401, "Token tidak valid");
        return student;
    }

    private static Student byUser(JsonObject body) {
        for (Student student : state.students) if (student.user_id == number(body, "user_id")) return student;
        throw new Failure(404, "Pengguna tidak ditemukan");
    }

    private static Book book(int id) {
        for (Book book : state.books) if (book.id == id) return book;
        throw new Failure(404, "Buku tidak ditemukan");
    }

    private static Book ebook(int id) {
        Book book = book(id);
        if (!book.ebook) throw new Failure(404, "E-book tidak tersedia");
        return book;
    }

    private static Loan loan(Student student, Book book) {
        for (Loan loan : state.loans) if (loan.user_id == student.user_id && loan.book_id == book.id && !loan.returned) return loan;
        return null;
    }

    private static boolean returned(Student student, Book book) {
        for (Loan loan : state.loans) if (loan.user_id == student.user_id && loan.book_id == book.id && loan.returned) return true;
        return false;
    }

    private static Map<String, Object> books(Student student, Predicate<Book> wanted) {
        List<Object> found = new ArrayList<>();
        for (Book book : state.books) if (wanted.test(book)) found.add(listed(book, student));
        return map("books", found);
    }

    /** A book as the lists show it (BookLibrary). */
    private static Map<String, Object> listed(Book book, Student student) {
        return map("id", book.id, "author", book.author, "title", book.title, "image_url", image(book), "ebook_url", ebookUrl(book),
                "published_date", book.published_date, "is_bookmarked", student.bookmarks.contains(book.id),
                "is_physical_book", book.total_book > 0, "stars", book.stars, "is_borrowed", loan(student, book) != null,
                "is_returned", returned(student, book));
    }

    /** The full record shared by a loan (BookBorrow) and a bookmark (BookLove). */
    private static Map<String, Object> detail(Book book) {
        return map("id", book.id, "title", book.title, "author", book.author, "category", book.category, "isbn", book.isbn,
                "additional_info", book.additional_info, "total_pages", book.total_pages, "total_book", book.total_book,
                "publisher", book.publisher, "published_date", book.published_date, "cover_url", image(book), "ebook_url", ebookUrl(book));
    }

    private static String image(Book book) {
        return root + "images/book-" + book.id + ".png";
    }

    /** Null (left out of the JSON) for a book without an e-book, which the app reads as "no e-book". */
    private static String ebookUrl(Book book) {
        return book.ebook ? root + "ebooks/" + book.id + ".pdf" : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static int number(JsonObject body, String name) {
        return body.get(name).getAsInt();
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        return query;
    }

    private static byte[] readAll(HttpExchange exchange) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = exchange.getRequestBody().read(buffer)) != -1; ) out.write(buffer, 0, read);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A small cover in a colour drawn from its name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 90; y++) image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A one-page PDF showing the title, with a correct cross-reference table. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 30 100 Td (" + title.replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
